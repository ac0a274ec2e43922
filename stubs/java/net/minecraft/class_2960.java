// Stand-in for Minecraft 1.20.1 Identifier (intermediary class_2960): a namespace and a path, which take only
// lowercase letters, digits and _ - . (and / in the path), as in the game.
package net.minecraft;

public class class_2960 {
    private final String namespace, path;

    public class_2960(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("invalid identifier " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    /** Class-path location of the resource under assets/. */
    public String assetPath() { return "assets/" + namespace + "/" + path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
}
