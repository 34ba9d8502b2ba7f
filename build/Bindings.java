import java.io.File;
import java.nio.file.Files;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generates the view binding classes from the layouts, as the Android build does: a field per view
 * id, and an included layout with an id as its nested binding. Args: res dir, output dir.
 */
public class Bindings {
    public static void main(String[] args) throws Exception {
        File out = new File(args[1], "com/zendetor/job/databinding");
        out.mkdirs();
        for (File file : new File(args[0], "layout").listFiles()) {
            String layout = file.getName().replace(".xml", "");
            String name = camel(layout, true) + "Binding";
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            StringBuilder fields = new StringBuilder(), binds = new StringBuilder();
            NodeList all = root.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element view = (Element) all.item(i);
                String id = view.getAttribute("android:id").replace("@+id/", "");
                if (id.isEmpty()) continue;
                String type = view.getTagName().equals("include") ? camel(view.getAttribute("layout").substring(8), true) + "Binding" : type(view.getTagName());
                fields.append("public final %s %s;\n".formatted(type, camel(id, false)));
                binds.append((type.endsWith("Binding") ? "%s = %s.bind(root.findViewById(R.id.%s));\n" : "%s = root.findViewById(R.id.%3$s);\n")
                        .formatted(camel(id, false), type, id));
            }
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
                    """.formatted(name, type(root.getTagName()), fields, binds, layout));
        }
    }

    static String type(String tag) {
        return tag.contains(".") ? tag : tag.equals("View") ? "View" : tag.equals("WebView") ? "android.webkit.WebView" : "android.widget." + tag;
    }

    static String camel(String name, boolean upper) {
        StringBuilder sb = new StringBuilder();
        for (String part : name.split("_")) {
            sb.append(sb.length() == 0 && !upper ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return sb.toString();
    }
}
