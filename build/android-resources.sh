#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes where javac, kotlinc and surefire see
# them, and runs one aapt over the app's and every AAR's resources: R for the app and each
# library package (the same ids everywhere) and the resource apk that Robolectric reads.
# Arguments: the AAR folder (main/ and test/ inside), the build folder, framework-res.apk.
set -euo pipefail
aar_dir=$1 target=$2 framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes test_classes=$target/test-classes
mkdir -p "$classes" "$test_classes"

unpack() { # $1 = folder of .aar files, $2 = class output
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        local out=${aar%.aar}
        mkdir -p "$out"
        unzip -q -o "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
# AARs built against the old support library: Jetifier rewrites them to AndroidX first.
for aar in "$aar_dir"/main/arouter-api-*.aar "$aar_dir"/main/dagger-android-support-*.aar "$aar_dir"/main/library-3.4.0.aar; do
    java -cp "$target/jetifier/*" "$base/build/Jetify.java" "$aar" "${aar%.aar}-x.aar"
    mv "${aar%.aar}-x.aar" "$aar"
done
unpack "$aar_dir/main" "$classes"
unpack "$aar_dir/test" "$test_classes"

# aapt v1 does not take some aapt2-only syntax in the AARs' resources: rewrite the copies.
res_args=() packages=()
for res in "$aar_dir"/main/*/res; do
    find "$res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$res")/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")

gen=$target/generated-sources/r
mkdir -p "$gen" "$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
