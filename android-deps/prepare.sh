#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, joins their classes into target/android-libs.jar,
# makes R.java for the app and every library package with Debian's aapt (target/r) and the
# resources APK that Robolectric loads (target/resources.apk, named in target/test-config).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
target="$here/target"
main="$here/../src/main"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/classes" "$target/r" "$target/test-config"
mkdir -p "$target/aar" "$target/classes" "$target/r" "$target/test-config/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 wants <item type="id">, no format on framework attributes and forward ids declared.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
(cd "$target/classes" && jar cf "$target/android-libs.jar" .)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.tormeria.vpn$' | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/r" -F "$target/resources.apk" --extra-packages "$extra"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.tormeria.vpn
PROPS
