/*
 * Keeps one SQLite connection for a small catalogue of books, albums and movies, stored in three
 * tables, and maps rows to and from Book, Album and Movie objects. The constructor loads the
 * driver, opens the connection and creates the tables, so every other method relies on conn and
 * stat being open until closeConnection. Inserts use a fresh prepared statement, full-table reads
 * reuse the shared Statement, and the filtered book search builds its WHERE clause from the
 * non-empty fields of a sample Book. Errors are shown in Swing dialogs: inserts then rethrow,
 * while reads return whatever rows were collected. convertToTable turns a list of entities into a
 * two-dimensional Object array.
 */
package library;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class Database{

    public static final String DRIVER = "org.sqlite.JDBC";
    /**
     * The path has no directory, so SQLite opens or creates the file relative to the process
     * working directory.
     */
    public static final String DB_URL = "jdbc:sqlite:biblioteka.db";

    /**
     * Opened once in the constructor and kept for the object's whole lifetime.
     */
    private Connection conn;
    /**
     * Shared by createTables and the three full-table selects; running a new query on it closes
     * any ResultSet it produced earlier.
     */
    private Statement stat;

    public Database() {
        try {
            // A missing driver class is only logged, and getConnection below is still attempted.
            Class.forName(DRIVER);
        } catch (ClassNotFoundException e) {
            System.err.println("Brak sterownika JDBC");
            e.printStackTrace();
        }
        
        try{
            conn=DriverManager.getConnection(DB_URL);
            stat=conn.createStatement();
        }
        catch (SQLException e) {
            System.err.println("Problem z otwarciem polaczenia");
            e.printStackTrace();
            // Wrapping the failure makes construction fail outright, rather than leaving an object
            // whose conn and stat are null.
            throw new IllegalStateException("Problem z otwarciem polaczenia", e);
        }
        // Runs on every construction; IF NOT EXISTS makes repeated runs harmless, and the boolean
        // result is not checked here.
        createTables();
    }
    
    public boolean createTables(){
        // Column order matters, because the inserts use VALUES without a column list. For books it
        // is id, name, author_name, author_surname, publishing, year, isbn, category.
        String createBooks ="CREATE TABLE IF NOT EXISTS books (id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(255), author_name varchar(50), author_surname varchar(50), publishing varchar(50), year int, isbn varchar(20), category varchar(100))";
        String createAlbums ="CREATE TABLE IF NOT EXISTS albums (id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(255), musican varchar(50), year int, category varchar(100))";
        String createMovies ="CREATE TABLE IF NOT EXISTS movies (id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(255), director varchar(50), year int, category varchar(100))";
	try {
            stat.execute(createBooks);
            stat.execute(createAlbums);
            stat.execute(createMovies);
            // True only when all three statements succeed; a failure on a later one leaves the
            // earlier tables in place.
            return true;
        } 
        catch (SQLException e) {  
            JOptionPane.showMessageDialog(null, "Błąd przy odczycie zbazy danych.", "Error:", JOptionPane.INFORMATION_MESSAGE);  
            return false;
	}    
    }
    
    public void insertBookQ(Book b) throws SQLException{
        // Passing NULL for id lets AUTOINCREMENT assign the key, and the seven placeholders must
        // follow the table's column order.
        try(PreparedStatement prepStmt =conn.prepareStatement("INSERT INTO books VALUES (NULL, ?, ?, ?, ?, ?, ?, ?);")){
            
            prepStmt.setString(1, b.getName());
            prepStmt.setString(2, b.getAuthorName());
            prepStmt.setString(3, b.getAuthorSurname());           
            prepStmt.setString(4, b.getPublishing());
            prepStmt.setInt(5, b.getYear());
            prepStmt.setString(6, b.getISBN());
            prepStmt.setString(7, b.getCategory());
            prepStmt.execute();
            JOptionPane.showMessageDialog(null, "Dodano poprawnie.", "Informacja:", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "Błąd przy dodawaniu do bazy", "Error:", JOptionPane.INFORMATION_MESSAGE);
            e.printStackTrace();
            // Callers get a new SQLException that carries only a message, after the dialog and
            // after the original stack trace has been printed.
            throw new SQLException("Error dodawania ksiazki");
        }
    }
    
    
    public void insertAlbumQ(Album a) throws SQLException{
        // Same pattern as insertBookQ, with four placeholders for name, musican, year and
        // category.
        try(PreparedStatement prepStmt =conn.prepareStatement("INSERT INTO albums VALUES (NULL, ?, ?, ?, ?);")){
            
            prepStmt.setString(1, a.getName());
            prepStmt.setString(2, a.getMusican());
            prepStmt.setInt(3,a.getYear());           
            prepStmt.setString(4, a.getCategory());
            prepStmt.execute();
            JOptionPane.showMessageDialog(null, "Dodano poprawnie.", "Informacja:", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "Błąd przy dodawaniu albumu do bazy", "Error:", JOptionPane.INFORMATION_MESSAGE);
            e.printStackTrace();
            throw new SQLException("Error dodawania albumu");
        }
    }
    
    public void insertMovieQ(Movie m) throws SQLException{
        // Same pattern again for the movies table: name, director, year, category.
        try(PreparedStatement prepStmt =conn.prepareStatement("INSERT INTO movies VALUES (NULL, ?, ?, ?, ?);")){
            
            prepStmt.setString(1, m.getName());
            prepStmt.setString(2, m.getDirector());
            prepStmt.setInt(3,m.getYear());           
            prepStmt.setString(4, m.getCategory());
            prepStmt.execute(); 
            JOptionPane.showMessageDialog(null, "Dodano poprawnie.", "Informacja:", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "Błąd przy dodawaniu do bazy", "Error:", JOptionPane.INFORMATION_MESSAGE);
            e.printStackTrace();
            throw new SQLException("Error dodawania albumu");
        }
    }
    
    /**
     * Reads every book through the shared Statement; if a read fails, it returns the rows gathered
     * so far, possibly none.
     */
    public List<Book> selectBooks(){
        List<Book> books = new ArrayList<>();
	try{
            ResultSet result = stat.executeQuery("SELECT * FROM books");    
            while(result.next()){
		int id = result.getInt("id");
                int year = result.getInt("year");
		String name = result.getString("name");
                String authorName = result.getString("author_name");
		String authorSurname = result.getString("author_surname");
		String publishing = result.getString("publishing");
                String isbn = result.getString("isbn");
		String category = result.getString("category");
		// The arguments follow Book's constructor, not the table: year comes before isbn, and
		// publishing comes after isbn.
		books.add(new Book(id, name, authorName,authorSurname, year,isbn, publishing, category));
            }           
        } 
        catch (SQLException e){
            JOptionPane.showMessageDialog(null, "Błąd przy odczycie z bazy.", "Error:", JOptionPane.INFORMATION_MESSAGE);
        }      
        return books;
    }
    
        /**
         * Builds a search from a sample Book. Every string getter must return non-null, because
         * length() is called on each, and a NullPointerException is not caught here.
         */
        public List<Book> selectBooks(Book b){
        List<Book> books = new ArrayList<>();
	try{
            // wheres and values grow in step, so the condition at position i has its value at
            // position i, and that value binds to placeholder i+1.
            List <String> wheres = new ArrayList<>();
            List <Object> values = new ArrayList<>();
            if(b.getName().length()>0){
                // LIKE is used without adding wildcards, so a match is exact unless the caller's
                // text contains % or _; SQLite's LIKE ignores case for ASCII letters.
                wheres.add("name LIKE ?");
                values.add(b.getName());
                System.out.println("WHERE name LIKE "+b.getName());
            }
            if(b.getAuthorName().length()>0){
                wheres.add("author_name LIKE ?");
                values.add(b.getAuthorName());
                System.out.println("WHERE author_name LIKE "+b.getAuthorName());
            }
            if(b.getPublishing().length()>0){
              wheres.add("publishing LIKE ?");
              values.add(b.getPublishing());
              System.out.println("WHERE publishing LIKE "+b.getPublishing());
            }
            // A year of zero or less adds no year filter.
            if(b.getYear()>0){
              wheres.add("year = ?");
              values.add(b.getYear());
              System.out.println("WHERE year = "+b.getYear());
            }
            if(b.getAuthorSurname().length()>0){
                wheres.add("author_surname LIKE ?");
                values.add(b.getAuthorSurname());
                System.out.println("WHERE author_surname LIKE "+b.getAuthorSurname());
            }
            if(b.getName().length()>0){
                wheres.add("name LIKE ?");
                values.add(b.getName());
                System.out.println("WHERE name LIKE "+b.getName());
            }
            if(b.getISBN().length()>0){
                wheres.add("isbn LIKE ?");
                values.add(b.getISBN());
                System.out.println("WHERE isbn LIKE "+b.getISBN());
            }
            if(b.getCategory().length()>0){
                wheres.add("category LIKE ?");
                values.add(b.getCategory());
                System.out.println("WHERE category LIKE "+b.getCategory());
            }
            
            
            String query = "SELECT * FROM books";
            // Conditions are joined with AND, so a row must satisfy all of them. Example: year
            // 1965 and surname "Herbert" with other fields empty gives "SELECT * FROM books WHERE
            // year = ? AND author_surname LIKE ?" with values [1965, "Herbert"]. With no
            // conditions, every book is returned.
            if(!wheres.isEmpty())
                query += " WHERE "+String.join(" AND ", wheres);
            if(query.length()==19){//pusty
                
            }

            // try-with-resources closes the statement, and with it the result set, once the rows
            // have been read.
            try(PreparedStatement prepStmt =conn.prepareStatement(query)){
                for(int i=0; i<values.size();i++)
                    prepStmt.setObject(i+1, values.get(i));
                ResultSet result = prepStmt.executeQuery();    
                while(result.next()){
                    int id = result.getInt("id");
                    int year = result.getInt("year");
                    String name = result.getString("name");
                    String authorName = result.getString("author_name");
                    String authorSurname = result.getString("author_surname");
                    String publishing = result.getString("publishing");
                    String isbn = result.getString("isbn");
                    String category = result.getString("category");
                    books.add(new Book(id, name, authorName,authorSurname, year,isbn, publishing, category));
                }
            }
        } 
        catch (SQLException e){
            JOptionPane.showMessageDialog(null, "Błąd przy odczycie z bazy.", "Error:", JOptionPane.INFORMATION_MESSAGE);
        }      
        return books;
    }
        
   
        
    
    /**
     * Mirrors selectBooks() for albums; on a failure it returns the rows read so far.
     */
    public List<Album> selectAlbums(){
        List<Album> albums = new ArrayList<>();
	try{
            ResultSet result = stat.executeQuery("SELECT * FROM albums");    
            while(result.next()){
		int id = result.getInt("id");
                int year = result.getInt("year");
		String name = result.getString("name");
                String musican = result.getString("musican");
		String category = result.getString("category");
		albums.add(new Album(id, name,musican ,year, category));
            }           
        } 
        catch (SQLException e){
            JOptionPane.showMessageDialog(null, "Błąd przy odczycie z bazy.", "Error:", JOptionPane.INFORMATION_MESSAGE);
        }      
        return albums;
    }
    
    /**
     * Mirrors selectBooks() for movies, with the same partial-result behaviour on error.
     */
    public List<Movie> selectMovies(){
        List<Movie> movies = new ArrayList<Movie>();
	try{
            ResultSet result = stat.executeQuery("SELECT * FROM movies");    
            while(result.next()){
		int id = result.getInt("id");
                int year = result.getInt("year");
		String name = result.getString("name");
                String director = result.getString("director");
		String category = result.getString("category");
		movies.add(new Movie(id, name,director ,year, category));
            }           
        } 
        catch (SQLException e){
            JOptionPane.showMessageDialog(null, "Błąd przy odczycie z bazy.", "Error:", JOptionPane.INFORMATION_MESSAGE);
        }      
        return movies;
    }
    
    public int countAll(String table){
        // The table name goes straight into the SQL text, since identifiers cannot be bound as
        // parameters. It has to be one of the names created in createTables.
        String query = "SELECT COUNT (*) FROM "+table+";";
        try(PreparedStatement prepStmt =conn.prepareStatement(query)){          
            int count = 0;
            ResultSet rs = prepStmt.executeQuery();
            
            // COUNT yields exactly one row, so count ends up holding that single value.
            while (rs.next()) {
                count = rs.getInt(1);
            }   
            return count;
        }
        catch (SQLException e){
            JOptionPane.showMessageDialog(null, "Błąd przy odczycie ilości.", "Error:", JOptionPane.INFORMATION_MESSAGE);
            e.printStackTrace();
        }
        // Reached only after a failure, which makes an error look the same as an empty table to
        // the caller.
        return 0;     
    }
    
    public Object[][] convertToTable(List<?> list){
        try{
            // The branch is chosen by the runtime class of the first element, so every element
            // must be that same class, or the casts below throw ClassCastException.
            String type = list.get(0).getClass().getName();
            int size = list.size();
            
            if(type.equals("library.Book")){
                // Eight columns for books and five for albums and movies, matching each table's
                // column count including id.
                Object[][] t = new Object[size][8];
                for(int k=0; k<size;k++)
                    t = Book.insertRowToTable(t, k, (Book)list.get(k));
                return t;
            }
            else if(type.equals("library.Album")){
                Object[][] t = new Object[size][5];
                for(int k=0; k<size;k++)
                    t = Album.insertRowToTable(t, k, (Album)list.get(k));
                return t;
            }
            else if(type.equals("library.Movie")){
                Object[][] t = new Object[size][5];
                for(int k=0; k<size;k++)
                    t = Movie.insertRowToTable(t, k, (Movie)list.get(k));
                return t;
            }           
        }
        catch(IndexOutOfBoundsException e){
            JOptionPane.showMessageDialog(null, "Baza danych pusta", "Error:", JOptionPane.INFORMATION_MESSAGE);
            throw new IndexOutOfBoundsException("Poza zakresem");
        }
        // Returned for any element class other than the three handled above.
        return null;
        
    }
    
    public void closeConnection(){
        try{
            // Closing the connection also releases stat, so no other method of this object can be
            // used afterwards.
            conn.close();
        }
        catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "Problem z zamknięciem połączenia.", "Error:", JOptionPane.INFORMATION_MESSAGE);
	    e.printStackTrace();
	}
    }
}
