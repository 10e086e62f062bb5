/*
 * Exercises Database against a real biblioteka.db file in the working directory, with each test
 * opening a fresh connection and closing it afterwards. Database reports outcomes through
 * JOptionPane dialogs, so the tests check DialogCloser.messages, which collects each dialog's text
 * in the order shown, alongside the returned data.
 */
package library;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DatabaseTest {

    private Database db;

    @BeforeEach
    void openFresh() {
        // Deleting the file gives each test empty tables with ids starting at 1. The boolean
        // result is ignored because the file may not exist yet.
        new File("biblioteka.db").delete();
        // Reading DialogCloser here also initializes it, which starts its watcher before any
        // Database call can show a dialog. Clearing drops messages left by the previous test.
        DialogCloser.messages.clear();
        db = new Database();
    }

    @AfterEach
    void close() {
        db.closeConnection();
    }

    /**
     * Lists the getters in the books table's column order, with publishing before year, rather
     * than in constructor order, so the expected lists read like table rows without the id.
     */
    private static List<Object> fields(Book b) {
        return List.of(b.getName(), b.getAuthorName(), b.getAuthorSurname(), b.getPublishing(), b.getYear(), b.getISBN(), b.getCategory());
    }

    private void addTwoBooks() throws SQLException {
        db.insertBookQ(new Book(0, "Lalka", "Bolesław", "Prus", 1890, "978-83-01", "Gebethner", "powieść"));
        db.insertBookQ(new Book(0, "Quo vadis", "Henryk", "Sienkiewicz", 1896, "978-83-02", "Tygodnik", "historyczna"));
    }

    @Test
    void openCreatesEmptyTablesAndKeepsRows() throws SQLException {
        assertTrue(db.selectBooks().isEmpty());
        assertTrue(db.selectAlbums().isEmpty());
        assertTrue(db.selectMovies().isEmpty());
        assertTrue(DialogCloser.messages.isEmpty());
        db.insertAlbumQ(new Album(0, "Kind of Blue", "Miles Davis", 1959, "jazz"));
        // A second connection to the same file still sees the album, so opening does not clear
        // existing tables.
        Database second = new Database();
        assertEquals("Kind of Blue", second.selectAlbums().get(0).getName());
        second.closeConnection();
    }

    @Test
    void addAndListBooks() throws SQLException {
        addTwoBooks();
        List<Book> books = db.selectBooks();
        assertEquals(List.of("Lalka", "Bolesław", "Prus", "Gebethner", 1890, "978-83-01", "powieść"), fields(books.get(0)));
        assertEquals(List.of("Quo vadis", "Henryk", "Sienkiewicz", "Tygodnik", 1896, "978-83-02", "historyczna"), fields(books.get(1)));
        assertEquals(List.of("Dodano poprawnie.", "Dodano poprawnie."), DialogCloser.messages);
    }

    @Test
    void addAndListAlbum() throws SQLException {
        db.insertAlbumQ(new Album(0, "Kind of Blue", "Miles Davis", 1959, "jazz"));
        Album a = db.selectAlbums().get(0);
        assertEquals(List.of("Kind of Blue", "Miles Davis", 1959, "jazz"), List.of(a.getName(), a.getMusican(), a.getYear(), a.getCategory()));
        assertEquals(List.of("Dodano poprawnie."), DialogCloser.messages);
    }

    @Test
    void addAndListMovie() throws SQLException {
        db.insertMovieQ(new Movie(0, "Rejs", "Marek Piwowski", 1970, "komedia"));
        Movie m = db.selectMovies().get(0);
        assertEquals(List.of("Rejs", "Marek Piwowski", 1970, "komedia"), List.of(m.getName(), m.getDirector(), m.getYear(), m.getCategory()));
        assertEquals(List.of("Dodano poprawnie."), DialogCloser.messages);
    }

    @Test
    void searchBooksByExample() throws SQLException {
        addTwoBooks();
        // Empty strings and a year of 0 act as match-anything, so only the book by Prus fits the
        // surname.
        List<Book> bySurname = db.selectBooks(new Book(0, "", "", "Prus", 0, "", "", ""));
        assertEquals(List.of("Lalka"), bySurname.stream().map(Book::getName).toList());
        List<Book> byYear = db.selectBooks(new Book(0, "", "", "", 1896, "", "", ""));
        assertEquals(List.of("Quo vadis"), byYear.stream().map(Book::getName).toList());
        // Filled fields must all match: no book has both Prus and 1896.
        assertTrue(db.selectBooks(new Book(0, "", "", "Prus", 1896, "", "", "")).isEmpty());
        assertEquals(2, db.selectBooks(new Book(0, "", "", "", 0, "", "", "")).size());
        // Text fields accept the % wildcard, so Quo% finds titles starting with Quo.
        List<Book> byPattern = db.selectBooks(new Book(0, "Quo%", "", "", 0, "", "", ""));
        assertEquals(List.of("Quo vadis"), byPattern.stream().map(Book::getName).toList());
    }

    @Test
    void countAllCountsEachTable() throws SQLException {
        addTwoBooks();
        db.insertMovieQ(new Movie(0, "Rejs", "Marek Piwowski", 1970, "komedia"));
        assertEquals(2, db.countAll("books"));
        assertEquals(0, db.countAll("albums"));
        assertEquals(1, db.countAll("movies"));
        DialogCloser.messages.clear();
        // An unknown table name yields 0 and one error dialog rather than an exception.
        assertEquals(0, db.countAll("nie_ma"));
        assertEquals(List.of("Błąd przy odczycie ilości."), DialogCloser.messages);
    }

    @Test
    void convertToTableGivesRowsInColumnOrder() throws SQLException {
        addTwoBooks();
        db.insertAlbumQ(new Album(0, "Kind of Blue", "Miles Davis", 1959, "jazz"));
        db.insertMovieQ(new Movie(0, "Rejs", "Marek Piwowski", 1970, "komedia"));
        Object[][] books = db.convertToTable(db.selectBooks());
        // The id of 0 passed on insert is replaced by the table's numbering, so the second book
        // comes back with id 2.
        assertArrayEquals(new Object[]{2, "Quo vadis", "Henryk", "Sienkiewicz", "Tygodnik", 1896, "978-83-02", "historyczna"}, books[1]);
        assertArrayEquals(new Object[]{1, "Kind of Blue", "Miles Davis", 1959, "jazz"}, db.convertToTable(db.selectAlbums())[0]);
        assertArrayEquals(new Object[]{1, "Rejs", "Marek Piwowski", 1970, "komedia"}, db.convertToTable(db.selectMovies())[0]);
        DialogCloser.messages.clear();
        // An empty list both shows the empty-database dialog and throws, so callers get no empty
        // array.
        assertThrows(IndexOutOfBoundsException.class, () -> db.convertToTable(List.of()));
        assertEquals(List.of("Baza danych pusta"), DialogCloser.messages);
    }

    @Test
    void closedConnectionRefusesWork() {
        db.closeConnection();
        // After closeConnection, an insert shows an error dialog and then throws SQLException,
        // while createTables shows one and returns false; the messages follow the call order.
        assertThrows(SQLException.class, () -> db.insertBookQ(new Book(0, "Lalka", "Bolesław", "Prus", 1890, "978-83-01", "Gebethner", "powieść")));
        assertFalse(db.createTables());
        assertEquals(List.of("Błąd przy dodawaniu do bazy", "Błąd przy odczycie zbazy danych."), DialogCloser.messages);
    }
}
