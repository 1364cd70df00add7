#!/usr/bin/env bash
# Puts the AARs' classes on the class path, compiles the app's and the AARs' resources with Debian's aapt (1),
# writes the library R classes and Robolectric's test_config.properties.
# Usage: android-res.sh <basedir> <build dir> <R package> <extra R packages, colon-separated>
set -euo pipefail
base=$1 build=$2 pkg=$3 extra=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "missing $tool: apt-get install aapt unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

# unpack <aar dir> <unpack dir> <classes dir>: each AAR's files, its resources rewritten for aapt 1
unpack() {
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    local name; name=$(basename "$aar" .aar); local dir="$2/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$3"
    done
    rm -f "$3/META-INF/MANIFEST.MF" "$3/module-info.class"
    [ -d "$dir/res" ] || continue
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e '/name="android:/s| format="[^"]*"||' \
      -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
  done
}
unpack "$build/aar-files/main" "$build/aars" "$build/classes"
unpack "$build/aar-files/test" "$build/test-aars" "$build/test-classes"

gen="$build/generated-sources/aapt"; out="$build/aapt"
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out"
res=(-S "$base/src/main/res")
for dir in "$build"/aars/*/; do
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "${dir}res")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res[@]}" "${assets[@]}" -J "$gen" --custom-package "$pkg" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$out" -F "$out/resources.ap_"

# one R per library with symbols, valued from the merged table
for dir in "$build"/aars/*/; do
  [ -s "$dir/R.txt" ] || continue
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  target="$gen/${lib//.//}/R.java"
  [ -z "$lib" ] || [ -f "$target" ] && continue
  mkdir -p "$(dirname "$target")"
  awk -v pkg="$lib" -f "$base/build-tools/gen-r.awk" "$out/R.txt" "$dir/R.txt" > "$target" 2>>"$out/gen-r.log"
done
mkdir -p "$gen/androidx/databinding/library"
awk -v pkg=androidx.databinding.library -f "$base/build-tools/gen-r.awk" "$out/R.txt" "$base/build-tools/databinding-R.txt" \
  > "$gen/androidx/databinding/library/R.java"

cfg="$build/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
