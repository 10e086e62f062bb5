import java.util.Arrays;

import library.Album;
import library.Book;
import library.Database;
import library.Movie;

/**
 * Opens biblioteka.db in the working directory, adds one book, one album and one movie, and prints
 * each table with its count.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Database db = new Database();
        db.insertBookQ(new Book(0, "Lalka", "Bolesław", "Prus", 1890, "978-83-01", "Gebethner", "powieść"));
        db.insertAlbumQ(new Album(0, "Kind of Blue", "Miles Davis", 1959, "jazz"));
        db.insertMovieQ(new Movie(0, "Rejs", "Marek Piwowski", 1970, "komedia"));
        print(db, "books", db.convertToTable(db.selectBooks()));
        print(db, "albums", db.convertToTable(db.selectAlbums()));
        print(db, "movies", db.convertToTable(db.selectMovies()));
        db.closeConnection();
    }

    private static void print(Database db, String table, Object[][] rows) {
        System.out.println(table + ": " + db.countAll(table));
        for (Object[] row : rows)
            System.out.println("  " + Arrays.toString(row));
    }
}
