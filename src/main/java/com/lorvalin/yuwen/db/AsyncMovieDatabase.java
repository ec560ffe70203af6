/*
 * Wraps two MovieDatabase lookups keyed by a movie id as WorkerBase tasks: a yes/no presence check
 * and a full row query. Each public method ignores calls without a listener. Otherwise it stores
 * reqId and its arguments in an Object[] and enqueues that array with an op code and the shared
 * MovieHandler. MovieHandler switches on the code, unpacks by position and posts reqId,
 * task.output and the result through postResult.
 */
package com.lorvalin.yuwen.db;

import android.os.Looper;

import com.lorvalin.yuwen.db.movie.MovieDatabase;
import com.lorvalin.yuwen.db.movie.MovieQuery.MovieRow;
import com.lorvalin.yuwen.utils.DebugAssert;

public class AsyncMovieDatabase extends WorkerBase {

    private static final int OP_GET_MOVIE_DETAIL = 1;
    private static final int OP_GET_MOVIE_FLAG = 2;
    private static AsyncMovieDatabase sInstance;
    private MovieHandler handler = new MovieHandler();

    private AsyncMovieDatabase() {
        // Nothing
    }

    public static AsyncMovieDatabase getInstance() {
        // Off the main looper this calls DebugAssert.failWithMessage; sInstance is created below
        // without a lock.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugAssert.failWithMessage("This can only call by UI Thread!");
        }
        if (sInstance == null) {
            sInstance = new AsyncMovieDatabase();
        }
        return sInstance;
    }

    public void getMovieFlag(int reqId, int movieId, ResultListener listener) {
        if (listener == null) return;

        // Two slots, read back as in[0] for reqId and in[1] for the id that handleMovieFlag passes
        // to hasMovie.
        Object[] in = new Object[]{reqId, movieId};
        enqueue(OP_GET_MOVIE_FLAG, handler, in, listener);
    }

    public void getMovieDetail(int reqId, int movieId, long maxSize, ResultListener listener) {
        if (listener == null) return;

        Object[] in = new Object[]{reqId, movieId, maxSize};
        enqueue(OP_GET_MOVIE_DETAIL, handler, in, listener);
    }

    private class MovieHandler implements Callback {
        @Override
        public void handle(Task task) {
            switch (task.code) {
                case OP_GET_MOVIE_DETAIL:
                    handleMovieDetail(task);
                    break;
                case OP_GET_MOVIE_FLAG:
                    handleMovieFlag(task);
                    break;
                default:
                    DebugAssert.failWithCode(task.code);
                    break;
            }
        }

        private void handleMovieFlag(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            int index = (int) in[1];

            boolean has = MovieDatabase.getInstance().hasMovie(index);

            // The boolean is autoboxed, so this op's listener receives a Boolean rather than a
            // row.
            postResult(reqId, task.output, has);
        }

        private void handleMovieDetail(Task task) {
            Object[] in = (Object[]) task.input;
            int reqId = (int) in[0];
            int index = (int) in[1];
            // in[2] must be a Long, which the long parameter of getMovieDetail guarantees through
            // boxing.
            long maxSize = (long) in[2];

            MovieRow row = MovieDatabase.getInstance().queryMovie(index, maxSize);

            postResult(reqId, task.output, row);
        }
    }
}
