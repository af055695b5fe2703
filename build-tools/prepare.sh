#!/usr/bin/env bash
# Build step that Maven runs at generate-sources (see pom.xml):
#  1. copies src/main/java less the files listed in build-excludes.txt (or the list given as third argument) to <out>/included-src,
#     the source root that kotlinc and javac compile;
#  2. unpacks each AAR dependency (copied to <out>/aar-files by maven-dependency-plugin): its classes.jar (and libs/*.jar) into <out>/classes, its res/ for aapt;
#  3. runs aapt: R.java for the app, com.velvilor.wallet and every AAR package, and the resource apk (with src/main/assets)
#     that Robolectric reads (written into test_config.properties).
set -euo pipefail
base=$1
out=$2
excludes=${3:-build-excludes.txt}
cd "$base"

src="$out/included-src"
rm -rf "$src"
mkdir -p "$src" "$out/classes"
grep -v '^\s*#' "$excludes" | sed '/^\s*$/d; s|^src/main/java/||' > "$out/excludes.lst" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
    | grep -vxF -f "$out/excludes.lst" > "$out/included.lst" || true
tar -C src/main/java -cf - -T "$out/included.lst" | tar -C "$src" -xf -

res_args=(-S src/main/res)
pkgs=(com.velvilor.wallet io.rong.imkit com.bytedance.pangrowthsdk)
for aar in "$out"/aar-files/*.aar; do
    [ -e "$aar" ] || continue
    dir="$out/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && { unzip -qq -o "$jar" -x "META-INF/*" -d "$out/classes" 2>/dev/null || true; }
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done

gen="$out/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$out/resources.ap_"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.obmerel.achat
PROPS
