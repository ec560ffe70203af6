/*
 * Moves a file into numbered backup slots whose names come from a BackupStrategy2 policy, and
 * checks that a policy's maximum index can be used. rotate treats a positive maximum as a fixed
 * set of slots that shift up by one, and zero as unlimited numbering. A negative maximum leaves
 * the file in place.
 */
package backup;

import java.io.File;

import com.elvishew.xlog.printer.file.backup.BackupStrategy2;

public class BackupRotator
{

    /**
     * 不支持负数，不支持整型最大值。
     * @param policy
     */
    public static void validateMaxBackups( BackupStrategy2 policy )
    {
        int max = policy.getMaxBackupIndex();
        if( max < 0 )
        {
            throw new IllegalArgumentException( "Max backup index should not be less than 0" );
        }
        if( max == Integer.MAX_VALUE )
        {
            throw new IllegalArgumentException( "Max backup index too big: " + max );
        }
    }

    /**
     * 滚动备份
     * @param file 要备份的源文件。
     * @param policy 备份文件的命名和数量策略。
     */
    public static void rotate( File file, BackupStrategy2 policy )
    {
        String fileName = file.getName();
        String parentDir = file.getParent();
        int max = policy.getMaxBackupIndex();
        // Example with max 3: slot 3 is deleted, slot 2 moves to 3, slot 1 moves to 2, and then
        // the file itself becomes slot 1, so the oldest copy is dropped.
        if( max > 0 )
        {
            File target;
            File source;
            // 1. Delete last backup file
            target = new File( parentDir, policy.getBackupFileName( fileName, max ) );
            if( target.exists() )
            {
                target.delete();
            }
            // 2. Shift backup file.
            for( int i = max - 1; i > 0; i-- )
            {
                source = new File( parentDir, policy.getBackupFileName( fileName, i ) );
                if( source.exists() )
                {
                    target = new File( parentDir, policy.getBackupFileName( fileName, i + 1 ) );
                    source.renameTo( target );
                }
            }
            target = new File( parentDir, policy.getBackupFileName( fileName, 1 ) );
            file.renameTo( target );
        }
        else if( max == 0 )
        {
            File target = null;
            // Zero means no limit: the scan starts at index 1 and stops at the first name that
            // does not exist. For example, with slots 1 and 2 present, the file is renamed to slot
            // 3.
            for( int i = 1; i < Integer.MAX_VALUE; i++ )
            {
                target = new File( parentDir, policy.getBackupFileName( fileName, i ) );
                if( !target.exists() )
                {
                    break;
                }
            }
            if( target != null && !target.exists() )
            {
                file.renameTo( target );
            }
        }

        // max less than 0 don't backup.
    }

}
