package app.filelock

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A lock (based on nio.FileLocl) stored in the given directory.
 */
class FileLock(name: String, lockDir: File?, private val processLock: Boolean) {

    /**
     * Shared by every FileLock with the same name, so threads in this process exclude each other.
     */
    @SuppressLint("SyntheticAccessor")
    private val lock: Lock = getOrCreateLock(name)
    private var channel: FileChannel? = null

    /**
     * Null without a directory; lock(true) then fails and only the thread lock is held.
     */
    private val lockFile = lockDir?.let { File(it, "$name.lck") }

    fun lock(useFile: Boolean = processLock) {
        // Taken before the file lock because FileChannel.lock throws OverlappingFileLockException
        // when this process already holds it.
        lock.lock()
        if (useFile) {
            try {
                val lockFile = lockFile ?: throw IOException("No lock directory was provided.")

                // Ensure the parent exists so this doesn't fail.
                lockFile.parentFile?.mkdirs()
                val lockChannel = FileOutputStream(lockFile).channel
                lockChannel.lock()
                channel = lockChannel
            } catch (e: IOException) {
                // On I/O failure the caller still proceeds, holding only the in-process lock.
                channel = null
            }
        }
    }

    fun unlock() {
        try {
            // Closing the channel releases the file lock.
            channel?.close()
        } catch (ignored: IOException) {
            // Exceptions from close() are ignored.
        }
        // Must run on the thread that called lock, or ReentrantLock throws
        // IllegalMonitorStateException.
        lock.unlock()
    }

    companion object {
        /**
         * Entries are never removed, so one lock per distinct name stays for the process lifetime.
         */
        private val locks: MutableMap<String, Lock> = HashMap()

        /**
         * Gives a [Lock] instance for the given [key].
         * The same [key] always gives the same instance.
         */
        private fun getOrCreateLock(key: String): Lock = synchronized(locks) {
            locks.getOrPut(key) { ReentrantLock() }
        }
    }
}
