#!/bin/sh
# Stops the Parse backend that start.sh started.
cd "$(dirname "$0")" || exit 1
[ -f run/server.pid ] && kill "$(cat run/server.pid)" 2>/dev/null
rm -f run/server.pid
exit 0
