#!/usr/bin/env bash
# Runs the server stand-in alone (stubs/server), on the port given (default 8080); point the app at it
# with -Dmedihub.server=http://127.0.0.1:<port>.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
mvn -B -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test \
  -Dexec.args="${1:-8080}"
