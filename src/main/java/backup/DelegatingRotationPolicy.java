package backup;

import java.io.File;

import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.backup.BackupStrategy2;

public class DelegatingRotationPolicy implements BackupStrategy2
{
    private BackupStrategy delegate;

    public DelegatingRotationPolicy( BackupStrategy delgate )
    {
        this.delegate = delgate;
    }

    /**
     * Only files the delegate accepts may be rotated.
     */
    @Override
    public boolean shouldBackup( File file )
    {
        return delegate.shouldBackup( file );
    }

    @Override
    public String getBackupFileName( String fileName, int index )
    {
        // Ignores index. With getMaxBackupIndex 1 only index 1 is asked for, so "app.log" backs up to
        // "app.log.bak".
        return fileName + ".bak";
    }

    @Override
    public int getMaxBackupIndex()
    {
        return 1;
    }
}
