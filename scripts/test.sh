#!/bin/bash
# Builds the whole program (001_client, 002_shared, 003_entity and stubs/) and runs all tests.
set -euo pipefail
cd "$(dirname "$0")/.."
command -v mvn >/dev/null || { apt-get update && apt-get install -y maven; }
mvn -B test
