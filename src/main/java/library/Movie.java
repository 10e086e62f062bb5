/*
 * Holds one movie as values set once by the constructor and never changed; the getters expose
 * every field except id, which callers read only through the row that insertRowToTable builds.
 */
package library;

public class Movie{

    private int id;
    private String name;
    private String director;
    private int year;
    private String category;

    public Movie(int id, String name, String director, int year, String category) {
        this.id = id;
        this.name = name;
        this.director = director;
        this.year = year;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getDirector() {
        return director;
    }

    public int getYear() {
        return year;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Fills row k of t in the movies table's column order and returns t.
     */
    public static Object[][] insertRowToTable(Object[][] t, int k, Movie m){
        // k must lie within t, or this throws ArrayIndexOutOfBoundsException; t is changed in
        // place and returned, so rows can be filled in a loop.
        t[k] = new Object[]{m.id, m.name, m.director, m.year, m.category};
        return t;
    }
}
