#!/bin/bash
# Makes the shop stand-in server's self-signed certificate, the trust store the app's JVM
# trusts it with, and the hosts file that points the app's host names at the server.
# Usage: certificate.sh <folder> <loopback ip> <password>
set -e
dir=$1; ip=$2; pass=$3
hosts="store.example oneshot-api.example oneshot.api.example categories-api.example categories.api.example shop-api.example api.shop-backend.example notifications.push-vendor.example maps.googleapis.com"
mkdir -p "$dir"
if [ ! -f "$dir/shop-trust.p12" ]; then
    san=$(for h in $hosts localhost; do printf 'dns:%s,' "$h"; done)ip:$ip
    keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
        -keystore "$dir/shop-server.p12" -storepass "$pass" -dname CN=store.example -ext "SAN=$san" >/dev/null 2>&1
    keytool -exportcert -alias shop -keystore "$dir/shop-server.p12" -storepass "$pass" -file "$dir/shop.cer" >/dev/null 2>&1
    keytool -importcert -noprompt -alias shop -storetype PKCS12 -keystore "$dir/shop-trust.p12" \
        -storepass "$pass" -file "$dir/shop.cer" >/dev/null 2>&1
fi
{ for h in $hosts localhost; do echo "$ip $h"; done; } > "$dir/shop-hosts"
