#!/bin/bash
# Starts the Parse backend on 127.0.0.1:1337/parse over PostgreSQL, with fresh seed data.
set -e
cd "$(dirname "$0")"
[ -f server.pid ] && kill "$(cat server.pid)" 2>/dev/null && sleep 1
pg_ctlcluster 15 main start || [ $? = 2 ]
runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 <<'SQL'
DROP DATABASE IF EXISTS bayan;
DROP ROLE IF EXISTS bayan;
CREATE ROLE bayan LOGIN PASSWORD 'bayan';
CREATE DATABASE bayan OWNER bayan;
SQL
rm -rf files
[ -d node_modules ] || npm ci
node node_modules/parse-server/bin/parse-server config.json > server.log 2>&1 &
echo $! > server.pid
until curl -sf http://127.0.0.1:1337/parse/health > /dev/null; do sleep 1; done

api() {
  curl -sf -H X-Parse-Application-Id:islamicbayan -H X-Parse-Master-Key:islamicbayan-master \
    -H Content-Type:${3:-application/json} --data-binary "$2" http://127.0.0.1:1337/parse/$1
}
for class in Artist Audio Video; do
  api schemas/$class '{"classLevelPermissions":{"find":{"*":true},"get":{"*":true}}}' > /dev/null
done
file=$(api files/seed.png @seed.png image/png | sed 's/.*"name":"\([^"]*\)".*/\1/')
image='{"__type":"File","name":"'$file'"}'
row() { api classes/$1 "$2" > /dev/null; }
media=http://127.0.0.1:1337/media
row Artist '{"Artist_Id":1,"Name":"Artist One","image":'"$image"'}'
row Artist '{"Artist_Id":2,"Name":"Artist Two","image":'"$image"'}'
row Audio '{"Artist_Id":1,"SNo":2,"Title":"Second Talk","URL":"'$media'/2.mp3"}'
row Audio '{"Artist_Id":1,"SNo":1,"Title":"First Talk","URL":"'$media'/1.mp3"}'
row Audio '{"Artist_Id":2,"SNo":1,"Title":"Other Talk","URL":"'$media'/3.mp3"}'
row Video '{"Artist_Id":2,"SNo":1,"Title":"Video Talk","URL":"'$media'/4.mp4","image":'"$image"'}'
echo "Parse backend up, PID $(cat server.pid)"
