#!/bin/bash
# Starts the app under Robolectric (its host here) with the servers' stand-ins on this machine:
# opens it as the launcher does, goes through its screens, connects and disconnects, and prints
# each screen and writes a PNG of it to target/screens.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=NoSuch -Dsurefire.failIfNoSpecifiedTests=false
stubs/netns-run.sh mvn -B -o -q surefire:test -Dtest=AppStart
