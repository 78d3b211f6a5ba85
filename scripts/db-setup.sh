#!/bin/bash
# Makes the MariaDB that the helpdesk client, its tests and its runs use ready on this machine:
#   1. installs MariaDB from Debian's packages when no server binary is there,
#   2. starts the server when nothing answers on 127.0.0.1:3306 and waits until it does,
#   3. creates the schemas and loads their schema files:
#        renvofen, renvofen_test, renvofen_dev  <- 001_client/src/main/resources/res/schema/renvofen.sql
#        cps_support, cps_support_test          <- 001_client/src/main/resources/res/schema/cps_support.sql
#        otrs                                   <- stubs/sql/otrs.sql   (stand-in for OTRS's tables)
#        mantis                                 <- stubs/sql/mantis.sql (stand-in for Mantis's tables)
#      (the _test/_dev schemas are what DatabaseConnection.getDatabaseName picks when the client
#      runs with --testEnvironment or --devEnvironment),
#   4. creates the database user and password named in
#      002_shared/.../shared/database/DatabaseConnection.java, for localhost and 127.0.0.1, with
#      all rights on those schemas.
#
# Usage: scripts/db-setup.sh [--fresh]
#   (no option)  keeps existing schemas and data; creates only what is missing. Running it again
#                is harmless. Tables that already exist are not altered, so after a change of a
#                schema file run it with --fresh.
#   --fresh      drops the project's schemas listed above (and only those) and loads them anew:
#                empty tables plus the static rows of the schema files. For tests that need a
#                clean, known state.
#   -h, --help   prints this text.
#
# The server is reached as root over the local socket, or as root with an empty password on
# 127.0.0.1:3306 (as this kind of machine provides it).
set -euo pipefail

ROOT="$(cd "$(dirname "$0")/.." && pwd)"
DB_HOST=127.0.0.1
DB_PORT=3306
SCHEMA_DIR="$ROOT/001_client/src/main/resources/res/schema"
STUB_DIR="$ROOT/stubs/sql"
CONNECTION_JAVA="$ROOT/002_shared/src/main/java/de/renvofen/helpdesk/shared/database/DatabaseConnection.java"

# schema name -> schema file
SCHEMAS=(renvofen renvofen_test renvofen_dev cps_support cps_support_test otrs mantis)
declare -A SCHEMA_FILE=(
	[renvofen]="$SCHEMA_DIR/renvofen.sql"
	[renvofen_test]="$SCHEMA_DIR/renvofen.sql"
	[renvofen_dev]="$SCHEMA_DIR/renvofen.sql"
	[cps_support]="$SCHEMA_DIR/cps_support.sql"
	[cps_support_test]="$SCHEMA_DIR/cps_support.sql"
	[otrs]="$STUB_DIR/otrs.sql"
	[mantis]="$STUB_DIR/mantis.sql"
)

FRESH=0
for arg in "$@"; do
	case "$arg" in
		--fresh) FRESH=1 ;;
		-h|--help) sed -n '2,/^set -euo/p' "$0" | sed '$d' | sed 's/^# \{0,1\}//'; exit 0 ;;
		*) echo "db-setup: unknown option '$arg' (see --help)" >&2; exit 2 ;;
	esac
done

log() { echo "db-setup: $*"; }
die() { echo "db-setup: $*" >&2; exit 1; }

# --------------------------------------------------------------------------------------------
# 1. Install
# --------------------------------------------------------------------------------------------
find_server() {
	local b
	for b in /usr/sbin/mariadbd /usr/sbin/mysqld; do
		if [ -x "$b" ]; then echo "$b"; return 0; fi
	done
	for b in mariadbd mysqld; do
		if command -v "$b" >/dev/null 2>&1; then command -v "$b"; return 0; fi
	done
	return 1
}

have_client() { command -v mariadb >/dev/null 2>&1 || command -v mysql >/dev/null 2>&1; }
if ! SERVER_BIN="$(find_server)" || ! have_client; then
	log "installing MariaDB from Debian's packages"
	export DEBIAN_FRONTEND=noninteractive
	apt-get update
	apt-get install -y mariadb-server mariadb-client
	SERVER_BIN="$(find_server)" || die "no MariaDB server binary after the installation"
fi
CLIENT="$(command -v mariadb || command -v mysql)"

# --------------------------------------------------------------------------------------------
# 2. Start
# --------------------------------------------------------------------------------------------
# True when a MariaDB server greets on DB_HOST:DB_PORT (it sends its handshake, or an error packet
# for a host it does not let in, as soon as it accepts connections).
server_answers() {
	timeout 3 bash -c 'exec 3<>"/dev/tcp/$1/$2" && [ "$(head -c 4 <&3 | wc -c)" -eq 4 ]' _ "$DB_HOST" "$DB_PORT" 2>/dev/null
}

if ! server_answers; then
	log "starting $SERVER_BIN"
	# Directories the Debian configuration expects (gone after a reboot or on a bare machine).
	if id mysql >/dev/null 2>&1; then
		install -d -o mysql -g mysql -m 755 /run/mysqld
		[ -d /var/log/mysql ] || install -d -o mysql -m 750 /var/log/mysql
		if [ ! -d /var/lib/mysql/mysql ]; then
			log "initialising the data directory"
			"$(command -v mariadb-install-db || command -v mysql_install_db)" --user=mysql --datadir=/var/lib/mysql >/dev/null
		fi
	fi
	# The pid file tells this server apart from other MariaDB processes on the machine (a server
	# that is still starting up is left alone by --oknodo).
	start-stop-daemon --start --oknodo --background --pidfile /run/mysqld/mysqld.pid --exec "$SERVER_BIN"
	log "waiting for the server on $DB_HOST:$DB_PORT"
	for _ in $(seq 1 120); do
		if server_answers; then break; fi
		sleep 0.5
	done
	server_answers || die "MariaDB does not answer on $DB_HOST:$DB_PORT (see /var/log/mysql/error.log)"
fi

# Administrative connection: root over the socket (Debian's default), else root without password
# over TCP.
if "$CLIENT" -uroot --protocol=socket -e 'SELECT 1' >/dev/null 2>&1; then
	ADMIN=("$CLIENT" -uroot --protocol=socket)
elif "$CLIENT" -uroot -h "$DB_HOST" -P "$DB_PORT" --protocol=tcp -e 'SELECT 1' >/dev/null 2>&1; then
	ADMIN=("$CLIENT" -uroot -h "$DB_HOST" -P "$DB_PORT" --protocol=tcp)
else
	die "cannot log in to MariaDB as root (neither over the socket nor with an empty password on $DB_HOST:$DB_PORT)"
fi
ADMIN+=(--default-character-set=utf8mb4 --batch)

# --------------------------------------------------------------------------------------------
# 3. Schemas
# --------------------------------------------------------------------------------------------
for schema in "${SCHEMAS[@]}"; do
	file="${SCHEMA_FILE[$schema]}"
	[ -f "$file" ] || die "schema file missing: $file"
	if [ "$FRESH" = 1 ]; then
		"${ADMIN[@]}" -e "DROP DATABASE IF EXISTS \`$schema\`"
	fi
	"${ADMIN[@]}" -e "CREATE DATABASE IF NOT EXISTS \`$schema\` DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci"
	"${ADMIN[@]}" --database="$schema" < "$file" || die "loading $file into $schema failed"
done
log "schemas ready: ${SCHEMAS[*]}$([ "$FRESH" = 1 ] && echo ' (loaded fresh)')"

# --------------------------------------------------------------------------------------------
# 4. Database user (as DatabaseConnection names it)
# --------------------------------------------------------------------------------------------
[ -f "$CONNECTION_JAVA" ] || die "missing $CONNECTION_JAVA"
DB_USER="$(sed -n 's/^[[:space:]]*private String user = "\(.*\)";.*$/\1/p' "$CONNECTION_JAVA" | head -n 1)"
DB_PASSWORD="$(sed -n 's/^[[:space:]]*private String password = "\(.*\)";.*$/\1/p' "$CONNECTION_JAVA" | head -n 1)"
[ -n "$DB_USER" ] || die "cannot read the database user from $CONNECTION_JAVA"
[ -n "$DB_PASSWORD" ] || die "cannot read the database password from $CONNECTION_JAVA"

sql_string() { local s="${1//\\/\\\\}"; s="${s//\'/\'\'}"; printf "'%s'" "$s"; }
U="$(sql_string "$DB_USER")"
P="$(sql_string "$DB_PASSWORD")"
{
	for host in localhost 127.0.0.1; do
		echo "CREATE USER IF NOT EXISTS $U@'$host' IDENTIFIED BY $P;"
		echo "ALTER USER $U@'$host' IDENTIFIED BY $P;"
		for schema in "${SCHEMAS[@]}"; do
			# '_' is a wildcard in GRANT; escaped it stands for itself.
			echo "GRANT ALL PRIVILEGES ON \`${schema//_/\\_}\`.* TO $U@'$host';"
		done
	done
	echo "FLUSH PRIVILEGES;"
} | "${ADMIN[@]}"

"$CLIENT" -u"$DB_USER" -p"$DB_PASSWORD" -h "$DB_HOST" -P "$DB_PORT" --protocol=tcp \
	-e 'SELECT 1 FROM renvofen.salutation LIMIT 1' >/dev/null \
	|| die "the user '$DB_USER' cannot read renvofen over $DB_HOST:$DB_PORT"
log "user '$DB_USER' can connect on $DB_HOST:$DB_PORT (localhost and 127.0.0.1)"
