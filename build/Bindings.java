import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generates the view binding classes from the layouts, as the Android build does: a field per view
 * id, and an included layout with an id as its nested binding. Args: res dir, output dir.
 */
public class Bindings {
    public static void main(String[] args) throws Exception {
        File out = new File(args[1], "com/zendetor/job/databinding");
        out.mkdirs();
        for (File file : new File(args[0], "layout").listFiles()) {
            String xml = Files.readString(file.toPath());
            String layout = file.getName().replace(".xml", "");
            String name = camel("_" + layout) + "Binding";
            StringBuilder fields = new StringBuilder(), binds = new StringBuilder();
            Matcher view = Pattern.compile("<([\\w.]+)[^>]*?android:id=\"@\\+id/(\\w+)\"(?:[^>]*?layout=\"@layout/(\\w+)\")?").matcher(xml);
            while (view.find()) {
                String field = camel(view.group(2));
                String type = view.group(3) == null ? type(view.group(1)) : camel("_" + view.group(3)) + "Binding";
                fields.append("public final %s %s;\n".formatted(type, field));
                binds.append("%s = %s(root.findViewById(R.id.%s));\n".formatted(field, view.group(3) == null ? "" : type + ".bind", view.group(2)));
            }
            Matcher root = Pattern.compile("<([\\w.]+)").matcher(xml);
            root.find();
            Files.writeString(new File(out, name + ".java").toPath(), """
                    package com.zendetor.job.databinding;
                    import android.view.*;
                    import com.zendetor.job.R;
                    public final class %1$s implements androidx.viewbinding.ViewBinding {
                    private final %2$s rootView;
                    %3$sprivate %1$s(View root) {
                    rootView = (%2$s) root;
                    %4$s}
                    public %2$s getRoot() { return rootView; }
                    public static %1$s inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
                    public static %1$s inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
                    View root = inflater.inflate(R.layout.%5$s, parent, false);
                    if (attachToParent) parent.addView(root);
                    return bind(root);
                    }
                    public static %1$s bind(View root) { return new %1$s(root); }
                    }
                    """.formatted(name, type(root.group(1)), fields, binds, layout));
        }
    }

    static String type(String tag) {
        return tag.contains(".") ? tag : tag.equals("View") ? "View" : tag.equals("WebView") ? "android.webkit.WebView" : "android.widget." + tag;
    }

    static String camel(String name) {
        return Pattern.compile("_(\\w)").matcher(name).replaceAll(letter -> letter.group(1).toUpperCase());
    }
}
