/*
 * Keeps one DashboardResponse on disk by Java-serializing it into a private app file and reading
 * it back. Both methods take the write side of the shared static lock, so within the process a
 * read and a write never overlap. The read also asks the OS for a shared lock on the file.
 */
package com.alsabex.selfcare.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DashboardFileStore {

    /**
     * Shared by both methods, which each take the write lock, so any other holder of it blocks
     * reads and writes alike.
     */
    public static final ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();

    /**
     * Returns null when the file is missing, unreadable or holds an unknown class. The file is
     * written from a DashboardResponse; any other class read from it throws ClassCastException.
     */
    @Nullable
    public static DashboardResponse readDashboard(AmApplication application) {
        fileLock.writeLock().lock();

        FileInputStream input = null;
        FileChannel channel = null;
        ObjectInputStream ois = null;
        DashboardResponse dashboard = null;
        try {
            input = application.openFileInput("dashboard.txt");
            channel = input.getChannel();
            // Requests a non-blocking shared OS lock over the whole file range; closing the
            // channel in the finally block releases it.
            channel.tryLock(0, Long.MAX_VALUE, true);

            ois = new ObjectInputStream(input);
            dashboard = (DashboardResponse) ois.readObject();

        } catch (IOException | ClassNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            // The in-process lock is released before the streams close; each close sits in its own
            // try so one failure doesn't skip the others.
            fileLock.writeLock().unlock();
            try {
                if (ois != null) ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (channel != null) channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dashboard;
    }

    public static void writeDashboard(AmApplication application, DashboardResponse dash){

        fileLock.writeLock().lock();
        // MODE_PRIVATE replaces any earlier contents, and the resources close in reverse order,
        // oos before fos.
        try (FileOutputStream fos = application.openFileOutput("dashboard.txt", Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            // The whole object graph must be Serializable, or this throws
            // NotSerializableException, an IOException that is only printed.
            oos.writeObject(dash);

        } catch (IOException ex) {
            ex.printStackTrace();

        } finally {
            fileLock.writeLock().unlock();
        }
    }
}
