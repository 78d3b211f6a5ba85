#!/bin/bash
# Starts everything on this machine: MariaDB (scripts/db-setup.sh), an X display when none is set
# (scripts/xvfb.sh), the stand-in helpdesk server (stubs/, port 7400, log in
# target/helpdesk-server.log), the stand-ins of the update hosts (stubs/update-hosts/start.sh: SVN,
# FTP, HTTP) and of the mail server (stubs/mail/smtp.sh, mails in $HELPDESK_MAIL_LOG, default
# /tmp/helpdesk-mail.log) and the client from de.renvofen.helpdesk.client.starter.Starter, with a
# German default locale (as on the desktops it is written for), logged in as the given user.
#
# Usage: scripts/run.sh [login] [further Starter options...]
#   login   user name to log in with (default: helpdesk); a users row with all rights is created
#           for it when missing, since the stand-in server accepts every login found in that table
#           (it checks no password; HELPDESK_PASSWORD is passed on, default helpdesk). With
#           --testEnvironment or --devEnvironment the row is copied, with its id, into the users
#           table of renvofen_test or renvofen_dev, where the client then reads it.
# The stand-ins in stubs/bin come first on the PATH: links, folders and callto: dial-outs the client
# hands to the desktop are recorded in $HELPDESK_OPENED_LOG (default /tmp/helpdesk-opened.log).
set -euo pipefail
cd "$(dirname "$0")/.."
LOGIN="${1:-helpdesk}"
shift || true
[[ "$LOGIN" =~ ^[A-Za-z0-9._-]+$ ]] || { echo "run: invalid login '$LOGIN'" >&2; exit 1; }

bash scripts/db-setup.sh
mariadb -uroot -h127.0.0.1 -e "INSERT IGNORE INTO renvofen.users (login, first_name, last_name, admin,
	kundentresor_lesezugriff, kundentresor_schreibzugriff, interface_data_add, interface_data_change,
	interface_documentation_change, zugriff_dms_vertraege, zugriff_cds_vertraege, zugriff_online_backup_vertraege,
	zugriff_it_vertraege, zugriff_sms_vertraege, zugriff_datenschutzeinstellung)
	VALUES ('$LOGIN', '$LOGIN', '$LOGIN', 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)"
# The schema DatabaseConnection.getDatabaseName picks for the flag (--devEnvironment before --testEnvironment).
USER_SCHEMA=renvofen
[[ " $* " == *" --testEnvironment "* ]] && USER_SCHEMA=renvofen_test
[[ " $* " == *" --devEnvironment "* ]] && USER_SCHEMA=renvofen_dev
if [ "$USER_SCHEMA" != renvofen ]; then
	mariadb -uroot -h127.0.0.1 -e "REPLACE INTO $USER_SCHEMA.users SELECT * FROM renvofen.users WHERE login = '$LOGIN'"
fi
source scripts/xvfb.sh

mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
if ! (exec 3<>/dev/tcp/127.0.0.1/7400) 2>/dev/null; then
	java -Dlog4j2.level=INFO -cp "$CP" de.renvofen.helpdesk.server.HelpdeskServer --port 7400 --dbHost 127.0.0.1 > target/helpdesk-server.log 2>&1 &
	for i in $(seq 1 50); do (exec 3<>/dev/tcp/127.0.0.1/7400) 2>/dev/null && break; sleep 0.2; done
fi
bash stubs/update-hosts/start.sh start >/dev/null
UPDATE_HOST_OPTIONS=$(bash stubs/update-hosts/start.sh options)
bash stubs/mail/smtp.sh
export PATH="$PWD/stubs/bin:$PATH"
exec java -Duser.language=de -Duser.country=DE -Dhelpdesk.server.host=127.0.0.1 $UPDATE_HOST_OPTIONS \
	-Dmail.smtp.host=127.0.0.1 -Dmail.smtp.port="${HELPDESK_SMTP_PORT:-2525}" -cp "$CP" de.renvofen.helpdesk.client.starter.Starter \
	--login "$LOGIN" "${HELPDESK_PASSWORD:-helpdesk}" --databaseHost 127.0.0.1 --disableUpdateCheck --clientBasePath "$PWD/target/client" "$@"
