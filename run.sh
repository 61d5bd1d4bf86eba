#!/usr/bin/env bash
# Starts the category stand-in server (stubs/CategoryServer.java) on 127.0.0.1 and the MIDlet in
# MicroEmulator's window, with the Category-Server setting pointing at that server.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
PORT="${CATEGORY_PORT:-8099}"
java -cp "$CP" CategoryServer "$PORT" "${CATEGORY_MODE:-1}" &
SERVER=$!
trap 'kill $SERVER' EXIT
echo "Category-Server: 127.0.0.1:$PORT" > target/run.jad
java -cp "$CP" org.microemu.app.Main --propertiesjad target/run.jad MainMidlet
