#!/bin/bash
# Stand-in for the mail server the client sends through (Utils.sendMail, e.g. the mail that
# HelpdeskLogDAOImpl sends when a DMS contract is saved): Python's standard smtpd module with its
# DebuggingServer on 127.0.0.1, which accepts every mail and writes it, headers and body, to a
# file instead of delivering it. scripts/run.sh starts it and points the client at it with the
# JVM properties mail.smtp.host and mail.smtp.port.
#
# Usage: stubs/mail/smtp.sh   starts the server unless something answers on its port already.
# Environment (optional):
#   HELPDESK_SMTP_PORT   port   (default 2525)
#   HELPDESK_MAIL_LOG    file the mails are appended to   (default /tmp/helpdesk-mail.log)
set -euo pipefail
PORT="${HELPDESK_SMTP_PORT:-2525}"
LOG="${HELPDESK_MAIL_LOG:-/tmp/helpdesk-mail.log}"
answers() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }
answers && exit 0
/usr/bin/python3 -u -W ignore::DeprecationWarning -m smtpd -n -c DebuggingServer "127.0.0.1:$PORT" >> "$LOG" 2>&1 &
for _ in $(seq 1 25); do answers && exit 0; sleep 0.2; done
echo "smtp: nothing answers on 127.0.0.1:$PORT" >&2
exit 1
