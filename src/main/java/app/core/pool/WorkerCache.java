package app.core.pool;

import java.util.HashMap;

/**
 * The workers, by account name.
 */
public class WorkerCache extends HashMap<String, Worker> {
}
