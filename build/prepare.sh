#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar and puts their classes in target/classes; then
# compiles the app's resources with theirs into R classes in $1 and target/resources.ap_, which
# Robolectric reads, and generates the view binding classes in $1.
set -e
args=()
packages=
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$dir/res" ] || continue
  # Debian's aapt rejects <id name="x"/>, so it becomes the older form.
  sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml 2>/dev/null || true
  args+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
mkdir -p "$1"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$1" --extra-packages "${packages#:}" -F target/resources.ap_
java build/Bindings.java src/main/res "$1"
