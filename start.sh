#!/usr/bin/env bash
# The program's start: builds it, runs the API server stand-in on 127.0.0.1:8848, then the app under
# Robolectric from its launcher activity (start/), saving a PNG of each screen it shows in out/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -Pstart test-compile
java -cp "app/target/classes:$(cat app/target/classpath.txt)" com.tormeria.server.ApiServer &
server=$!
trap 'kill $server' EXIT
sleep 2
mvn -q -Pstart surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
ls out/*.png
