#!/usr/bin/env bash
# Run by the Maven build (generate-sources): puts the classes of every AAR that Maven copied
# (classes.jar and libs/*.jar) where javac and surefire see them, links the app's resources with
# the AARs' through Debian's aapt (R for the app and each library package, and the resource APK
# with the test_config.properties that Robolectric reads), takes libtorrent's native library for
# this machine out of the jar that Maven copied, and makes the media service stand-in's
# TLS certificate on this machine.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # folder of AARs, folder for their classes
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-aar-classes"

res=(-S "$top/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.developer.ditmar.playcast
PROPS

case $(uname -m) in aarch64) abi=arm64 ;; *) abi=x86_64 ;; esac
unzip -qjo "$target"/natives/jlibtorrent-linux-*.jar "lib/$abi/libjlibtorrent.so" -d "$target/natives"

if [ ! -f "$target/stub-truststore.p12" ]; then
  rm -f "$target/stub-keystore.p12" "$target/stub.cer"
  keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=media-api.example \
    -ext SAN=dns:media-api.example,dns:backend.example,dns:www.fembed.com,dns:www.pelisplus.net \
    -keystore "$target/stub-keystore.p12" -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias stub -keystore "$target/stub-keystore.p12" -storepass changeit -file "$target/stub.cer"
  keytool -importcert -noprompt -alias stub -file "$target/stub.cer" -keystore "$target/stub-truststore.p12" \
    -storetype PKCS12 -storepass changeit
fi
