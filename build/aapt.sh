#!/usr/bin/env bash
# Unpacks each AAR that the build copied to TARGET/aar-files: its classes into the class output,
# its res/ and manifest under TARGET/aars. Then makes R.java for the app and for each AAR that has
# resources, and the resource package that Robolectric loads, with Debian's aapt.
# Called by the build: aapt.sh TARGET_DIR FRAMEWORK_APK
set -euo pipefail
target=$(cd "$1" && pwd) framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
res_args=() packages=()
mkdir -p "$target/classes" "$target/aars" "$target/generated-sources/r"
for file in "$target"/aar-files/*.aar; do
  aar="$target/aars/$(basename "$file" .aar)"
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    # Kotlin finds top-level functions (lifecycleScope ...) through META-INF/*.kotlin_module: keep those
    [ -f "$aar/classes.jar" ] && (cd "$target/classes" && jar xf "$aar/classes.jar" && find META-INF -type f ! -name '*.kotlin_module' -delete)
    # this aapt takes ids only in the <item type="id"> form, and no format on android: attributes
    [ -d "$aar/res/values" ] && sed -i -e 's/<id name=/<item type="id" name=/' \
      -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' "$aar"/res/values/*.xml
    # nor an @id that the file declares further down
    [ -d "$aar/res" ] && find "$aar/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  res_args+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
# the app's assets (fonts ...) go into the resource package too: Robolectric reads them from there
[ -d "$root/src/main/assets" ] && res_args+=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
