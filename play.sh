#!/usr/bin/env bash
# Starts the score server stand-in (stubs/ScoreServer.java) and AREA FLAT in IcedTea-Web's javaws.
# PORT picks the port (8080). Where there is no display: xvfb-run -a ./play.sh
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8080}
[ -f target/web/AreaFlat.jar ] || mvn -q -B package -DskipTests
java stubs/ScoreServer.java "$PORT" target/web &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/localhost/$PORT") 2>/dev/null; do sleep 0.3; done
javaws -Xnofork -Xtrustall -headless "http://localhost:$PORT/AreaFlat.jnlp"
