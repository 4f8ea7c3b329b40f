#!/bin/sh
# Starts the local Parse backend (parse-server on the machine's PostgreSQL) in the background on
# http://127.0.0.1:1337/parse and waits until it answers. Does nothing if it already answers.
cd "$(dirname "$0")" || exit 1
HEALTH=http://127.0.0.1:1337/parse/health
MASTER="X-Parse-Master-Key: velvinexMasterKey"
APP="X-Parse-Application-Id: velvinexAlertness"

curl -sf "$HEALTH" >/dev/null && exit 0

[ -d node_modules ] || npm ci --no-audit --no-fund || exit 1

psql -h 127.0.0.1 -U postgres -lqtA | cut -d'|' -f1 | grep -qx velvinex \
  || createdb -h 127.0.0.1 -U postgres velvinex || exit 1

mkdir -p run/files run/mail
(cd run && { nohup node ../index.js >server.log 2>&1 & echo $! >server.pid; })

i=0
until curl -sf "$HEALTH" >/dev/null; do
  i=$((i + 1))
  if [ $i -gt 60 ] || ! kill -0 "$(cat run/server.pid)" 2>/dev/null; then
    echo "parse-server did not start; see $(pwd)/run/server.log" >&2
    exit 1
  fi
  sleep 1
done

# The config params the app reads (parchase_url, faq_url, support_url) come from settings.json.
node -e 'process.stdout.write(JSON.stringify({params: require("./settings.json").params}))' \
  | curl -sf -X PUT -H "$APP" -H "$MASTER" -H 'Content-Type: application/json' --data-binary @- \
    http://127.0.0.1:1337/parse/config >/dev/null || exit 1
echo "parse-server running on http://127.0.0.1:1337/parse (log: $(pwd)/run/server.log)"
