#!/usr/bin/env bash
# Sets up the PostgreSQL index database "hakemisto" (user hakemisto, password
# hakemisto) on localhost:5432: installs and starts PostgreSQL where needed and
# loads index.sql where the tables are missing. Safe to run again; run as root.
set -e
cd "$(dirname "$0")"
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main " || pg_createcluster "$ver" main
pg_ctlcluster "$ver" main status >/dev/null || pg_ctlcluster "$ver" main start
sql() { runuser -u postgres -- psql -qtA -v ON_ERROR_STOP=1 "$@"; }
[ "$(sql -c "SELECT 1 FROM pg_roles WHERE rolname = 'hakemisto'")" = 1 ] ||
  sql -c "CREATE ROLE hakemisto LOGIN PASSWORD 'hakemisto'"
[ "$(sql -c "SELECT 1 FROM pg_database WHERE datname = 'hakemisto'")" = 1 ] ||
  sql -c "CREATE DATABASE hakemisto OWNER hakemisto"
export PGPASSWORD=hakemisto
[ "$(psql -h localhost -U hakemisto -d hakemisto -qtA -c "SELECT to_regclass('term') IS NOT NULL")" = t ] ||
  psql -h localhost -U hakemisto -d hakemisto -q -v ON_ERROR_STOP=1 -f index.sql
echo "database hakemisto ready"
