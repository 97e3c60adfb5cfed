#!/usr/bin/env bash
# Build step, run by Maven after it has copied the AARs into target/aar: puts their classes on the
# class path (target/classes), links the app's res/ and theirs with Debian's aapt into the resource
# apk that Robolectric loads, and writes the R classes of the libraries, whose code reads them.
# The app's own R is src/main/java/.../R.java as given; res/values/public.xml pins its numbers.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=(-S src/main/res) packages=()
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r"
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] || continue
  # This aapt rejects <id name="…"/>: it takes the same as <item type="id" …/>.
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.apk" \
  -m -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$t/generated-sources/r/com/example/czechentropyprng1024/R.java"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.apk" "$PWD/src/main/AndroidManifest.xml" \
  > "$t/classes/com/android/tools/test_config.properties"
