#!/bin/bash
# Builds the whole program (001_client, 002_shared, 003_entity and stubs/) and runs all tests:
# prepares a fresh MariaDB (scripts/db-setup.sh --fresh) and an X display (Xvfb) for the windows.
set -euo pipefail
cd "$(dirname "$0")/.."
command -v mvn >/dev/null || { apt-get update && apt-get install -y maven; }
bash scripts/db-setup.sh --fresh
source scripts/xvfb.sh
bash stubs/update-hosts/start.sh start
# as in runs: files and links the client hands to the desktop go to the stand-ins in stubs/bin
export PATH="$PWD/stubs/bin:$PATH"
mvn -B test
