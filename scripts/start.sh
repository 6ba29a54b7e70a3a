#!/usr/bin/env bash
# Starts the app: SplashActivity under Robolectric with the server stand-in running (src/test/java/
# com/cyvevia/medihub/AppStart.java); prints each screen's texts, screenshots under target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
