#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (target/classes)
# and links the app's and the AARs' resources with aapt: R.java and resources.ap_.
set -euo pipefail
out="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar"
resdirs=(-S "$root/src/main/res")
pkgs=()
for aar in "$out"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$out/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      case "$name" in
        monitor-*) mkdir -p "$out/test-libs" && (cd "$out/test-libs" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*') ;;
        *) (cd "$out/classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*') ;;
      esac
    fi
  fi
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
pkgs+=(com.pelbevik.aepslib com.selbetix.fingpay com.solnonia.minkspayaepslibrary)
extra="$(IFS=:; echo "${pkgs[*]}")"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.mobile.bonrix.recharge
PROPS
