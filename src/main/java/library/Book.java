package library;

public class Book{

    private int id;
    private String name;
    private String authorName;
    private String authorSurname;
    private int year;
    private String isbn;
    private String publishing;
    private String category;

    /**
     * The parameter order is the one selectBooks passes: year, isbn, publishing, unlike the
     * column order of the books table.
     */
    public Book(int id, String name, String authorName, String authorSurname, int year, String isbn, String publishing, String category) {
        this.id = id;
        this.name = name;
        this.authorName = authorName;
        this.authorSurname = authorSurname;
        this.year = year;
        this.isbn = isbn;
        this.publishing = publishing;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorSurname() {
        return authorSurname;
    }

    public String getPublishing() {
        return publishing;
    }

    public int getYear() {
        return year;
    }

    public String getISBN() {
        return isbn;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Fills row k of t in the books table's column order and returns t.
     */
    public static Object[][] insertRowToTable(Object[][] t, int k, Book b){
        t[k] = new Object[]{b.id, b.name, b.authorName, b.authorSurname, b.publishing, b.year, b.isbn, b.category};
        return t;
    }
}
