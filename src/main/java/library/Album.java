/*
 * Holds one album as values set once by the constructor and never changed; the getters expose
 * every field except id, which callers read only through the row that insertRowToTable builds.
 */
package library;

public class Album{

    private int id;
    private String name;
    private String musican;
    private int year;
    private String category;

    public Album(int id, String name, String musican, int year, String category) {
        this.id = id;
        this.name = name;
        this.musican = musican;
        this.year = year;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getMusican() {
        return musican;
    }

    public int getYear() {
        return year;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Fills row k of t in the albums table's column order and returns t.
     */
    public static Object[][] insertRowToTable(Object[][] t, int k, Album a){
        // k must lie within t, or this throws ArrayIndexOutOfBoundsException; t is changed in
        // place and returned, so rows can be filled in a loop.
        t[k] = new Object[]{a.id, a.name, a.musican, a.year, a.category};
        return t;
    }
}
