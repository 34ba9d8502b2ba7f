#!/bin/bash
# Unpacks the AARs, makes R and target/resources.ap_, and generates view bindings in $1.
set -e
args=()
packages=
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] || continue
  # Debian's aapt rejects <id name="x"/>.
  sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml 2>/dev/null || true
  args+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
rm -rf "$1" && mkdir -p "$1/com/zendetor/job/databinding"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$1" --extra-packages "${packages#:}" -F target/resources.ap_

camel() { sed -E 's/_(.)/\U\1/g' <<< "$1"; }
type() { [[ $1 == *.* ]] && echo "$1" || echo "android.widget.$1"; }
# A field per view id (its element on one line, the id first); an include is a nested binding.
for layout in src/main/res/layout/*.xml; do
  name=$(basename "$layout" .xml)
  class=$(camel "_$name")Binding
  root=$(type "$(sed -n '1s/<\([^ ]*\).*/\1/p' "$layout")")
  fields=
  binds=
  while read -r tag id include; do
    field=$(camel "$id")
    view=$(type "$tag")
    [ -n "$include" ] && view=$(camel "_$include")Binding
    fields+="public final $view $field;"$'\n'
    binds+="$field = ${include:+$view.bind}(root.findViewById(R.id.$id));"$'\n'
  done < <(sed -nE 's/^\s*<([A-Za-z.]+) android:id="@\+id\/(\w+)"( layout="@layout\/(\w+)")?.*/\1 \2 \4/p' "$layout")
  cat > "$1/com/zendetor/job/databinding/$class.java" <<EOF
package com.zendetor.job.databinding;
import android.view.*;
import com.zendetor.job.R;
public final class $class implements androidx.viewbinding.ViewBinding {
private final $root rootView;
${fields}private $class(View root) {
rootView = ($root) root;
${binds}}
public $root getRoot() { return rootView; }
public static $class inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
public static $class inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
View root = inflater.inflate(R.layout.$name, parent, false);
if (attachToParent) parent.addView(root);
return bind(root);
}
public static $class bind(View root) { return new $class(root); }
}
EOF
done
