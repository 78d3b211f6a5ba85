#!/bin/bash
# Local stand-ins for the three hosts the update builder (client/updatemanagement) talks to:
#   SVN server       -> a local Subversion repository, reached as file:// (svnkit reads it
#                       directly, no server process)
#   FTP server       -> pyftpdlib (Debian python3-pyftpdlib) on 127.0.0.1, user FTP_USER with
#                       password FTP_PASSWORD (the credentials ProcessingThread logs in with), the
#                       upload directory /htdocs/dmsserver/download under its root
#   download server  -> python3 -m http.server on 127.0.0.1, serving that same upload directory
#                       at /, so an uploaded file can be downloaded again for the hash check
#
# Usage: stubs/update-hosts/start.sh [start|stop|status|options] [--fresh]
#   start    (default) installs what is missing (Debian packages subversion and
#            python3-pyftpdlib), creates the SVN repository when it is not there yet, starts the
#            FTP and HTTP servers when they are not running, and prints the JVM options that
#            point the client at them (also written to $UPDATE_HOSTS_DIR/jvm-options.txt).
#   stop     stops the two servers this script started (by the pids in $UPDATE_HOSTS_DIR).
#   status   tells which servers run.
#   options  prints the JVM options only.
#   --fresh  (with start) stops the servers and deletes $UPDATE_HOSTS_DIR first: new repository,
#            empty upload directory.
#   -h, --help  prints this text.
#
# Environment (all optional):
#   UPDATE_HOSTS_DIR         data folder                       (default /tmp/update-hosts)
#   UPDATE_HOSTS_FTP_PORT    FTP control port                  (default 2121)
#   UPDATE_HOSTS_FTP_PASV    FTP passive port range            (default 30000-30009)
#   UPDATE_HOSTS_HTTP_PORT   HTTP port                         (default 8081)
#
# Layout of $UPDATE_HOSTS_DIR:
#   svn/                                    the repository (root URL: file://$UPDATE_HOSTS_DIR/svn)
#   ftp/                                    FTP root
#   ftp/htdocs/dmsserver/download/          upload target = HTTP document root
#   ftp.log, http.log, ftp.pid, http.pid    server logs and pids
#   jvm-options.txt                         the -D options below
#
# The client reads these settings once at start-up (client/Environment.java):
#   -Dupdatebuilder.svn.root=file://<dir>/svn          (default http://svn.updates.example/repository)
#   -Dupdatebuilder.ftp.host=127.0.0.1                 (default updates.example)
#   -Dupdatebuilder.ftp.port=<ftp port>                (default 21)
#   -Dupdatebuilder.download.url=http://127.0.0.1:<http port>/  (default http://download.updates.example/)
#
# The repository is laid out as the SVN history dialog expects: the root holds /trunk,
# /branches/<name> and /tags, and every commit after r1 changes files below /trunk or one branch
# (so its revision can serve as "based on build"); r10 changes /trunk and /branches/release-1.8
# together (the dialog's "Vermischter Commit" case); r7 merges /branches/entwicklung into /trunk,
# which leaves svn:mergeinfo on /trunk (read by updatemanagement/$test/SVNTest). History:
#   r1  mkdir /trunk /branches /tags                 r7  merge /branches/entwicklung -> /trunk
#   r2  /trunk: first sources                        r8  copy /trunk -> /branches/release-1.8
#   r3  /trunk: fix                                  r9  /branches/release-1.8: fix
#   r4  copy /trunk -> /branches/entwicklung         r10 /trunk + /branches/release-1.8
#   r5  /branches/entwicklung: feature               r11 /trunk: change
#   r6  /trunk: change                               r12 /trunk: change
set -euo pipefail

DIR="${UPDATE_HOSTS_DIR:-/tmp/update-hosts}"
FTP_PORT="${UPDATE_HOSTS_FTP_PORT:-2121}"
FTP_PASV="${UPDATE_HOSTS_FTP_PASV:-30000-30009}"
HTTP_PORT="${UPDATE_HOSTS_HTTP_PORT:-8081}"
# Debian's interpreter: python3-pyftpdlib installs for it, not for other pythons on the PATH.
PY=/usr/bin/python3
DOWNLOAD="$DIR/ftp/htdocs/dmsserver/download"

usage() { sed -n '2,/^set -euo/p' "$0" | sed '$d' | sed 's/^# \{0,1\}//'; }

options() {
	echo "-Dupdatebuilder.svn.root=file://$DIR/svn -Dupdatebuilder.ftp.host=127.0.0.1 -Dupdatebuilder.ftp.port=$FTP_PORT -Dupdatebuilder.download.url=http://127.0.0.1:$HTTP_PORT/"
}

running() { # name -> true when the pid in <name>.pid is alive
	[ -f "$DIR/$1.pid" ] && kill -0 "$(cat "$DIR/$1.pid")" 2>/dev/null
}

install_missing() {
	local pkgs=()
	command -v svnadmin >/dev/null && command -v svn >/dev/null || pkgs+=(subversion)
	[ -x "$PY" ] && "$PY" -c 'import pyftpdlib' 2>/dev/null || pkgs+=(python3-pyftpdlib)
	[ ${#pkgs[@]} -eq 0 ] && return 0
	echo "Installing ${pkgs[*]} ..."
	export DEBIAN_FRONTEND=noninteractive
	apt-get install -y --no-install-recommends "${pkgs[@]}" >/dev/null 2>&1 \
		|| { apt-get update >/dev/null && apt-get install -y --no-install-recommends "${pkgs[@]}" >/dev/null; }
}

commit() { # wc message [user]
	svn commit -q --non-interactive --username "${3:-jdoe}" -m "$2" "$1"
}

create_repository() {
	local repo="$DIR/svn" url="file://$DIR/svn" wc="$DIR/.wc"
	echo "Creating SVN repository $repo ..."
	svnadmin create "$repo"
	# Over file:// the --username of each command becomes the commit's author.
	rm -rf "$wc"
	svn mkdir -q --username admin -m "Projektstruktur angelegt" "$url/trunk" "$url/branches" "$url/tags"
	svn checkout -q "$url" "$wc"

	mkdir -p "$wc/trunk/src"
	printf 'public class Main {\n\tpublic static void main(String[] args) {\n\t}\n}\n' > "$wc/trunk/src/Main.java"
	printf 'Rechnung\n' > "$wc/trunk/src/vorlage.txt"
	svn add -q "$wc/trunk/src"
	commit "$wc" "Erste Version des DMS"                                         # r2

	printf '// Rundung der Rechnungssumme korrigiert\n' >> "$wc/trunk/src/Main.java"
	commit "$wc" "Korrektur: Rundungsfehler in der Rechnungssumme" jsmith       # r3

	svn copy -q --username jdoe -m "Entwicklungszweig angelegt" "$url/trunk" "$url/branches/entwicklung"  # r4
	svn update -q "$wc"

	printf 'public class CsvExport {\n}\n' > "$wc/branches/entwicklung/src/CsvExport.java"
	svn add -q "$wc/branches/entwicklung/src/CsvExport.java"
	commit "$wc" "Erweiterung: Export als CSV" jsmith                           # r5

	printf 'Rechnung (neues Layout)\n' > "$wc/trunk/src/vorlage.txt"
	commit "$wc" "Anpassung: Texte der Druckvorlage"                             # r6

	svn update -q "$wc"
	svn merge -q "$url/branches/entwicklung" "$wc/trunk"
	commit "$wc" "Merge aus /branches/entwicklung"                              # r7

	svn copy -q --username jdoe -m "Release-Zweig 1.8 angelegt" "$url/trunk" "$url/branches/release-1.8"  # r8
	svn update -q "$wc"

	printf '// Nullpruefung im Release-Zweig\n' >> "$wc/branches/release-1.8/src/Main.java"
	commit "$wc" "Korrektur im Release-Zweig 1.8" jsmith                        # r9

	printf '// gemeinsame Korrektur\n' >> "$wc/trunk/src/Main.java"
	printf '// gemeinsame Korrektur\n' >> "$wc/branches/release-1.8/src/Main.java"
	commit "$wc" "Korrektur in trunk und release-1.8 zugleich"                  # r10

	printf '// Vorbereitung 1.9\n' >> "$wc/trunk/src/Main.java"
	commit "$wc" "Anpassung: Vorbereitung Version 1.9"                          # r11

	printf 'public class Statistik {\n}\n' > "$wc/trunk/src/Statistik.java"
	svn add -q "$wc/trunk/src/Statistik.java"
	commit "$wc" "Erweiterung: Statistik" jsmith                                # r12

	rm -rf "$wc"
	echo "SVN repository at file://$repo, revision $(svnlook youngest "$repo")"
}

wait_port() { # port -> waits up to 10 s until something listens
	for _ in $(seq 50); do
		(echo >"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0
		sleep 0.2
	done
	return 1
}

start() {
	install_missing
	mkdir -p "$DIR" "$DOWNLOAD"
	[ -d "$DIR/svn" ] || create_repository

	if running ftp; then
		echo "FTP server already runs (pid $(cat "$DIR/ftp.pid"))"
	else
		setsid "$PY" -m pyftpdlib -i 127.0.0.1 -p "$FTP_PORT" -r "$FTP_PASV" -w -d "$DIR/ftp" \
			-u FTP_USER -P FTP_PASSWORD >"$DIR/ftp.log" 2>&1 </dev/null &
		echo $! >"$DIR/ftp.pid"
		wait_port "$FTP_PORT" || { echo "FTP server did not start, see $DIR/ftp.log" >&2; exit 1; }
		echo "FTP server on 127.0.0.1:$FTP_PORT (pid $(cat "$DIR/ftp.pid")), root $DIR/ftp"
	fi

	if running http; then
		echo "HTTP server already runs (pid $(cat "$DIR/http.pid"))"
	else
		setsid "$PY" -m http.server "$HTTP_PORT" --bind 127.0.0.1 --directory "$DOWNLOAD" \
			>"$DIR/http.log" 2>&1 </dev/null &
		echo $! >"$DIR/http.pid"
		wait_port "$HTTP_PORT" || { echo "HTTP server did not start, see $DIR/http.log" >&2; exit 1; }
		echo "HTTP server on http://127.0.0.1:$HTTP_PORT/ (pid $(cat "$DIR/http.pid")), root $DOWNLOAD"
	fi

	options >"$DIR/jvm-options.txt"
	echo "JVM options (also in $DIR/jvm-options.txt):"
	options
}

stop() {
	for name in ftp http; do
		if running "$name"; then
			kill "$(cat "$DIR/$name.pid")" && echo "stopped $name server"
		fi
		rm -f "$DIR/$name.pid"
	done
}

status() {
	for name in ftp http; do
		if running "$name"; then echo "$name: runs (pid $(cat "$DIR/$name.pid"))"; else echo "$name: not running"; fi
	done
	[ -d "$DIR/svn" ] && echo "svn: file://$DIR/svn" || echo "svn: no repository"
}

CMD=start
FRESH=0
for arg in "$@"; do
	case "$arg" in
		start|stop|status|options) CMD="$arg" ;;
		--fresh) FRESH=1 ;;
		-h|--help) usage; exit 0 ;;
		*) echo "unknown argument: $arg" >&2; usage >&2; exit 2 ;;
	esac
done

case "$CMD" in
	start)
		if [ "$FRESH" = 1 ]; then stop; rm -rf "$DIR"; fi
		start ;;
	stop) stop ;;
	status) status ;;
	options) options ;;
esac
