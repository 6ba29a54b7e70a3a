#!/usr/bin/env bash
# Android resources for a Maven-only build run under Robolectric (binary resources mode).
# Run by exec-maven-plugin in phase generate-sources, from the project folder:
#   bash scripts/android-res.sh target
# Needs target/aars.txt (maven-dependency-plugin build-classpath, includeTypes=aar) and
# Debian's aapt + android-framework-res (scripts/setup.sh installs them).
#  1. unzips every AAR; its classes.jar and libs/*.jar are unzipped into target/classes
#  2. aapt compiles src/main/res + every AAR's res/ (and assets) into target/resources.ap_ and writes
#     R.java for the app and for every AAR's package into target/generated-sources/r
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
T=$(cd "${1:-target}" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29: aapt can't read android-all
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs aapt and $FRAMEWORK: run scripts/setup.sh" >&2
  exit 1
fi

rm -rf "$T/aar" "$T/generated-sources/r" "$T/classes"   # nothing is compiled yet: no stale AAR classes
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# Rewrite, in a copy, what aapt2 accepts and Debian's aapt (aapt1) rejects:
fix_res() {
  rm -rf "$1"/*-v3[0-9] "$1"/*-v3[0-9]-*          # qualifiers for API 30+: can't link against API 29
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
    -e 's/<attr name="android:lStar"[[:space:]]*\/>/<attr name="android_lStar"\/>/g' \
    -e 's/<dimen name="([^"]*)">([-0-9.]+%p?)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g' \
    {} +
  find "$1" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +   # forward refs
}

cp -r src/main/res "$T/aar/app-res"
fix_res "$T/aar/app-res"
res_args=(-S "$T/aar/app-res")   # the first -S wins; the others are overlays (--auto-add-overlay)
asset_args=()
[ -d src/main/assets ] && asset_args+=(-A src/main/assets)
pkgs=()

# aars.txt: AAR paths, ':'-separated, in Maven's class path order (a library before its dependencies)
IFS=: read -r -a aars <<< "$(tr -d '\n' < "$T/aars.txt")"
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then fix_res "$d/res"; res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then asset_args+=(-A "$d/assets"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
done

# android:lStar (API 31; androidx.core >= 1.7 declares it in a styleable) is unknown to API 29:
# it was renamed above to an app attr android_lStar, so R.styleable.ColorStateListItem_android_lStar exists
if grep -rqs 'name="android_lStar"' "$T/aar" --include='*.xml'; then
  printf '<resources>\n  <attr name="android_lStar" format="float"/>\n</resources>\n' \
    > "$T/aar/app-res/values/aapt1-compat.xml"
fi

# --extra-packages: an R class (with every resource) in each library's package
aapt package -f --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -m -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: ${#aars[@]} AARs -> $T/resources.ap_, R.java for $APP_PKG and ${#pkgs[@]} library packages"
