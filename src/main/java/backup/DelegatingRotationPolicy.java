package backup;

import java.io.File;

import policy.BackupNamingPolicy;
import policy.FileAcceptor;

public class DelegatingRotationPolicy implements BackupNamingPolicy
{
    private FileAcceptor delegate;

    public DelegatingRotationPolicy( FileAcceptor delgate )
    {
        this.delegate = delgate;
    }

    /**
     * Only files the delegate accepts may be rotated.
     */
    @Override
    public boolean canRotate( File file )
    {
        return delegate.accept( file );
    }

    @Override
    public String backupName( String fileName, int index )
    {
        // Ignores index. With maxBackups 1 only index 1 is asked for, so "app.log" backs up to
        // "app.log.bak".
        return fileName + ".bak";
    }

    @Override
    public int maxBackups()
    {
        return 1;
    }
}
