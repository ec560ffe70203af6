-- movie.db (downloaded package): stroke-order videos by character code point. No videos ship
-- (none can be made here), so the table is empty and no character offers one.
CREATE TABLE movie (_id INTEGER PRIMARY KEY, data BLOB);
