#!/usr/bin/env bash
# Stand-in for the mail server: starts GreenMail standalone (fetched through Maven) on this
# machine, IMAP on 127.0.0.1:3143, with the users given (default: two test users).
# Usage: stubs/greenmail.sh [user@localhost:password,...]
set -e
users=${1:-alice@localhost:secret,bob@localhost:secret}
jar=$HOME/.m2/repository/com/icegreen/greenmail-standalone/2.1.13/greenmail-standalone-2.1.13.jar
[ -f "$jar" ] || mvn -q -B dependency:get -Dartifact=com.icegreen:greenmail-standalone:2.1.13 -Dtransitive=false
exec java -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.users.login=email \
  -Dgreenmail.users="$users" -jar "$jar"
