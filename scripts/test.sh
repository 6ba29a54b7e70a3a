#!/usr/bin/env bash
# From a fresh checkout: install the Debian tools, then build and run the Robolectric tests.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
mvn -B test "$@"
