#!/usr/bin/env bash
# Starts CMLS under Java Web Start (IcedTea-Web's javaws): builds the jar if needed, signs a copy
# with a throwaway key made at this moment under target/webstart, and starts cmls.jnlp.
set -euo pipefail
cd "$(dirname "$0")"
jar=target/cmls-2003.10.17.jar
[ -f "$jar" ] || mvn -q package -DskipTests
mkdir -p target/webstart
rm -f target/webstart/key.jks
keytool -genkeypair -noprompt -keystore target/webstart/key.jks -storepass throwaway \
    -keypass throwaway -alias cmls -dname CN=cmls -keyalg RSA -validity 2
jarsigner -keystore target/webstart/key.jks -storepass throwaway \
    -signedjar target/webstart/cmls.jar "$jar" cmls >/dev/null
exec javaws -Xnofork -Xtrustall cmls.jnlp
