/*
 * Stores scheduler jobs, their event listeners and blackout windows in relational tables reached
 * through a JNDI DataSource, and limits every job and window row to the application id given to
 * init. open gets a connection with auto-commit off and wraps it in a HandleImpl. Each store
 * method casts the handle back and runs one or more SQL statements on that connection. close then
 * either commits, for non-transacted handles, or leaves the commit to the enclosing transaction,
 * and closes the connection. Job schedule, trigger and properties, and whole Window objects, are
 * kept as Java-serialized bytes, while state, log level and last timeout have their own columns so
 * they can be read and locked one at a time. getJobTriggerForUpdate must run before
 * updateJobTrigger on the same handle, because the update rewrites the JobData that the read
 * cached.
 */
package oracle.ias.scheduler.core.jobstore.jdbc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import oracle.ias.scheduler.BlackoutException;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.ListenerNotFoundException;
import oracle.ias.scheduler.WindowNotFoundException;
import oracle.ias.scheduler.core.CompiledTrigger;
import oracle.ias.scheduler.core.Configuration;
import oracle.ias.scheduler.core.Window;
import oracle.ias.scheduler.core.jobstore.JobID;
import oracle.ias.scheduler.core.jobstore.JobInfo;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreProvider;
import oracle.ias.scheduler.core.jobstore.JobStoreProviderException;
import oracle.ias.scheduler.core.jobstore.JobStoreVisitor;
import oracle.ias.scheduler.util.Traceable;

/**
 * The provider of the JDBC persistence layer.
 */
public class ProviderImpl
    extends Traceable
    implements JobStoreProvider
{
    //-------------------------------------------------------------------------
    // Data Members
    //-------------------------------------------------------------------------

    //
    // SQL statements
    //

    final String GEN_ID = "select id_seq.nextval from dual";

    /**
     * Positional insert. The ten values are bound in table column order: id, appid, description,
     * class name, state, log level, execution threshold, retry period, last timeout and serialized
     * data. getJob reads the same columns back by index, so both must stay in step with the table
     * layout.
     */
    final String INSERT_JOB = "INSERT INTO jobs VALUES(?,?,?,?,?,?,?,?,?,?)";

    /**
     * Listener rows hold only the numeric job id and the listener class name, with no application
     * id, so the listener statements below are never passed to qualify.
     */
    final String INSERT_LISTENER = "INSERT INTO listeners VALUES (?,?)";

    /**
     * putWindow binds these as the window name, the application id, then the serialized Window
     * bytes.
     */
    final String INSERT_BLACKOUT = "INSERT INTO blackouts VALUES (?,?,?)";


    /**
     * The four id queries take the application id as their last parameter and feed getJobs(handle,
     * PreparedStatement), which turns each integer id into a JobID.
     */
    final String QUERY_JOBS = "SELECT id FROM jobs WHERE appid=?";

    final String QUERY_JOBS_BY_STATE =
        "SELECT id FROM jobs WHERE state=? AND appid=?";

    final String QUERY_JOBS_BY_DESC =
        "SELECT id FROM jobs WHERE description=? AND appid=?";

    final String QUERY_JOBS_BY_DESC_AND_STATE =
        "SELECT id FROM jobs WHERE description=? AND state=? AND appid=?";

    /**
     * Statements ending in "id=" are completed at run time: a validated numeric id is appended and
     * qualify adds the application filter, for example "SELECT * FROM jobs WHERE id=42 AND
     * appid='app1'".
     */
    final String QUERY_JOB = "SELECT * FROM jobs WHERE id=";

    /**
     * Fully parameterized locking read used by getJobTriggerForUpdate. Unlike the concatenated id
     * queries, it binds the id with setInt after Integer.parseInt.
     */
    final String QUERY_JOB_DATA =
        "SELECT data FROM jobs WHERE id=? AND appid=? FOR UPDATE";

    final String QUERY_JOB_STATE = "SELECT state FROM jobs WHERE id=";

    final String QUERY_JOB_LOGLEVEL = "SELECT loglevel FROM jobs WHERE id=";

    final String QUERY_JOB_LASTTIMEOUT =
        "SELECT lasttimeout FROM jobs WHERE id=";

    /**
     * Locking read of one blackout window by application and name. The lock lasts until the
     * connection's transaction commits or rolls back.
     */
    final String QUERY_BLACKOUT =
        "SELECT data FROM blackouts WHERE appid=? AND name=? FOR UPDATE";

    /**
     * Ends with "WHERE " so that qualify appends the appid test directly, with no leading AND,
     * giving "SELECT data FROM blackouts WHERE appid='app1'".
     */
    final String QUERY_BLACKOUTS = "SELECT data FROM blackouts WHERE ";

    /**
     * Not filtered by application id. getEventListeners first confirms through QUERY_JOB that the
     * id belongs to this application.
     */
    final String QUERY_LISTENERS = "SELECT classname FROM listeners WHERE id=";

    /**
     * The leading space keeps it apart from the quoted appid literal. It must be appended after
     * qualify so that the AND clause comes before it.
     */
    final String FOR_UPDATE = " FOR UPDATE";


    /**
     * The UPDATE statements alias the table as v, and qualify detects the leading "UPDATE" and
     * writes "v.appid" to match, for example "UPDATE JOBS v SET v.state=? WHERE v.id=42 AND
     * v.appid='app1'".
     */
    final String UPDATE_JOB_DATA =
        "UPDATE JOBS v SET v.data=? WHERE v.id=";

    final String UPDATE_JOB_STATE =
        "UPDATE JOBS v SET v.state=? WHERE v.id=";

    final String UPDATE_JOB_LOGLEVEL =
        "UPDATE JOBS v SET v.loglevel=? WHERE v.id=";

    final String UPDATE_JOB_LASTTIMEOUT =
        "UPDATE JOBS v SET v.lasttimeout=? WHERE v.id=";

    /**
     * Replaces the serialized Window for one application and window name. updateWindow takes the
     * name from the Window object itself.
     */
    final String UPDATE_BLACKOUT =
        "UPDATE BLACKOUTS v SET v.data=? WHERE v.appid=? AND v.name=?";


    /**
     * removeJob appends the id and qualifies this delete, so a job owned by another application
     * matches no row and gives JobNotFoundException.
     */
    final String REMOVE_JOB = "DELETE FROM jobs WHERE id=";

    /**
     * Deletes every listener row for a job id. removeEventListener adds a classname condition to
     * delete just one.
     */
    final String REMOVE_LISTENER = "DELETE FROM listeners WHERE id=";

    /**
     * removeWindow reports a zero update count from this delete as WindowNotFoundException.
     */
    final String REMOVE_BLACKOUT =
        "DELETE FROM blackouts WHERE appid=? AND name=?";

    // JNDI name of the data source to access the persistent store
    final String DATASOURCE_NAME = "java:comp/env/jdbc/SchedulerJobstoreDS";

    //
    // Other
    //

    String m_applicationID;


    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public void init(String applicationID)
        throws JobStoreProviderException
    {
        // Every later query binds this value or writes it into its SQL text between single quotes,
        // so init must be called before any other method.
        m_applicationID = applicationID;
    }

    /**
     * {@inheritDoc}
     */
    public JobStoreHandle open()
        throws JobStoreProviderException
    {
        // Flag value 0 selects a transacted handle, so the no-argument form leaves the commit to
        // the caller's transaction.
        return open(0);
    }

    /**
     * {@inheritDoc}
     */
    public JobStoreHandle open(int flags)
        throws JobStoreProviderException
    {
        JobStoreHandle result = null;
        // Only an exact 0 means transacted. Any other value, such as the 1 passed by jobsAccept,
        // makes close commit the work itself.
        boolean transacted = ( flags == 0 );

        try
        {
            // Each open does a fresh JNDI lookup of the DataSource.
            Connection c = getDataSource().getConnection();
            // Auto-commit is off for both kinds of handle. Statements issued through the handle
            // therefore accumulate until close commits them or the surrounding transaction ends.
            c.setAutoCommit(false);
            // The HandleImpl holds the connection, the transacted flag and the per-handle JobData
            // cache that the trigger read/update pair relies on.
            result = new HandleImpl(c, transacted);
        }
        catch(Exception e)
        {
            // open failed
            m_tracer.log(Level.WARNING, "open failed", e);
            // Any failure, from the naming lookup or from SQL, is wrapped. No handle exists yet,
            // so the caller has nothing to close.
            throw new JobStoreProviderException("open failed", e);
        }

        // Checked before logging so the Boolean and the argument array are built only when FINEST
        // tracing is on.
        if (isTraceable(Level.FINEST))
        {
            // open succeeded
            m_tracer.log(Level.FINEST,
                         "open, transacted? {0} appid={1}",
                         new Object[] { new Boolean(transacted),
                                        m_applicationID} );
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void close(JobStoreHandle handle)
        throws JobStoreProviderException
    {
        // The cast requires a handle created by open of this provider. Any other JobStoreHandle
        // implementation throws ClassCastException.
        HandleImpl h = (HandleImpl) handle;

        try
        {
            // Commit non transactional changes
            if ( h.isTransacted() == false )
            {
                // not containing transaction
                m_tracer.log(Level.FINEST, "pre-close commit appid={0}",
                             m_applicationID);
                // Non-transacted handles, such as the one from open(1), commit here. For
                // transacted handles, commit or rollback belongs to the enclosing transaction.
                h.getConnection().commit();
            }
            else
            {
                // containing transaction will do commit
                m_tracer.log(Level.FINEST,
                             "transacted, skipping pre-close commit appid={0}",
                             m_applicationID);
            }
        }
        catch(SQLException e)
        {
            // commit failed
            m_tracer.log(Level.WARNING, "commit failed", e);
            // The finally block still closes the connection before this exception reaches the
            // caller.
            throw new JobStoreProviderException("commit failed", e);
        }
        finally
        {
            // Close the connection
            try
            {
                // Runs whether or not the commit succeeded. A close failure is only logged, so the
                // commit exception, if any, is the one that propagates.
                h.getConnection().close();
            }
            catch(SQLException e)
            {
                // close failed
                m_tracer.log(Level.WARNING, "close failed", e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public JobID putJob(JobStoreHandle handle,
                        JobInfo jinfo,
                        CompiledTrigger trigger)
        throws JobStoreProviderException
    {
        JobID result = null;
        HandleImpl h = (HandleImpl) handle;

        PreparedStatement pstmt = null;
        Statement stmt = null;
        byte[] obj = null;

        // Serialization runs before any database work. A non-serializable schedule, trigger,
        // property set or compiled trigger therefore fails without touching the store.
        obj = serialize(new JobData(jinfo.getSchedule(),
                                    jinfo.getTrigger(),
                                    jinfo.getProperties(),
                                    trigger));
        //
        // Generate job identifier
        //

        m_tracer.fine(GEN_ID);

        int id = 0;
        try
        {
            stmt = h.createStatement();

            // The sequence supplies the new id in a separate statement before the insert. The
            // result of next() is not checked, so an empty result set surfaces as an SQLException
            // from getInt and becomes "generate identifier failed".
            ResultSet rset = stmt.executeQuery(GEN_ID);
            rset.next();
            id = rset.getInt(1);
            rset.close();

            // The integer id travels as its decimal string: 42 becomes JobID "42", which validate
            // later parses back.
            result = new JobID(String.valueOf(id));
        }
        catch(SQLException e)
        {
            throw new JobStoreProviderException(
                "generate identifier failed", e);
        }
        finally
        {
            // Closing the statement also releases the sequence result set if an exception skipped
            // rset.close().
            close(stmt);
        }

        //
        // Put job in store
        //

        try
        {
            m_tracer.fine(INSERT_JOB);

            pstmt = h.createPreparedStatement(INSERT_JOB);
            pstmt.setInt(1,id);
            pstmt.setString(2, m_applicationID);
            pstmt.setString(3, jinfo.getDesc());
            pstmt.setString(4, jinfo.getClassName());
            pstmt.setInt(5, jinfo.getState());
            // The Level is stored in text form so that getJob can restore it with Level.parse.
            pstmt.setString(6, jinfo.getLogLevel().toString());
            // The long threshold and retry period are narrowed to int. Values outside the int
            // range wrap around before being stored.
            pstmt.setInt(7, (int) jinfo.getExecutionThreshold());
            pstmt.setInt(8, (int) jinfo.getRetryPeriod());
            // The last timeout is stored as a decimal string: 1000 becomes "1000", read back with
            // Long.parseLong.
            pstmt.setString(9, String.valueOf(jinfo.getLastTimeout()));
            pstmt.setBytes(10, obj);

            pstmt.executeUpdate();
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "put job failed", e);
            throw new JobStoreProviderException("put job failed", e);
        }
        finally
        {
            close(pstmt);
        }

        // The id is returned once the insert has run. The row is not committed until close or the
        // enclosing transaction commits.
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public JobInfo getJob(JobStoreHandle handle, JobID jid)
        throws JobNotFoundException, JobStoreProviderException
    {
        JobInfo result = null;
        HandleImpl h = (HandleImpl) handle;

        Statement stmt = null;
        try
        {
            stmt = h.createStatement();

            // Builds, for example, "SELECT * FROM jobs WHERE id=42 AND appid='app1'", so a job
            // owned by another application is reported as not found.
            StringBuffer query = new StringBuffer(QUERY_JOB);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            m_tracer.fine(query.toString());

            ResultSet rset = stmt.executeQuery(query.toString());
            if (rset.next() == false)
            {
                // job not found
                throw new JobNotFoundException();
            }

            // Columns are read by position in INSERT_JOB order. Column 10 is the serialized
            // JobData, 3 the description, 4 the class name, 5 the state, 6 the log level, 7 and 8
            // the threshold and retry period, and 9 the last timeout string.
            JobData data = (JobData) deserialize(rset.getBytes(10));

            result = new JobInfo(
                rset.getString(3),
                rset.getString(4),
                data.getSchedule(),
                data.getTrigger(),
                data.getProperties(),
                Level.parse(rset.getString(6)),
                rset.getInt(5),
                rset.getInt(8),
                rset.getInt(7),
                Long.parseLong(rset.getString(9)));

            // The JobID passed in is attached as is; it is not rebuilt from column 1.
            result.setJobID(jid);
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get job failed", e);
            throw new JobStoreProviderException("get job failed", e);
        }
        finally
        {
            // Closing the statement also releases the result set that was read above.
            close(stmt);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public Collection getJobs(JobStoreHandle handle)
        throws JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;

        PreparedStatement stmt = null;

        m_tracer.fine(QUERY_JOBS);
        try
        {
            // Binds only the application id, so every job of this application is listed and none
            // from other applications.
            stmt = h.createPreparedStatement(QUERY_JOBS);
            stmt.setString(1, m_applicationID);
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get jobs failed", e);
            throw new JobStoreProviderException("get jobs failed", e);
        }

        // Ownership of the prepared statement passes to getJobs(handle, PreparedStatement), which
        // executes and closes it.
        return getJobs(handle, stmt);
    }

    /**
     * {@inheritDoc}
     */
    public Collection getJobs(JobStoreHandle handle, String description)
        throws JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;

        PreparedStatement stmt = null;

        m_tracer.fine(QUERY_JOBS_BY_DESC);

        try
        {
            stmt = h.createPreparedStatement(QUERY_JOBS_BY_DESC);
            // The description must match exactly. A null description binds SQL NULL, which an
            // equality test never matches, so the collection comes back empty.
            stmt.setString(1, description);
            stmt.setString(2, m_applicationID);
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get jobs failed", e);
            throw new JobStoreProviderException("get jobs failed", e);
        }

        return getJobs(handle, stmt);
    }

    /**
     * {@inheritDoc}
     */
    public Collection getJobs(JobStoreHandle handle, int state)
        throws JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;

        PreparedStatement stmt = null;

        m_tracer.fine(QUERY_JOBS_BY_STATE);

        try
        {
            stmt = h.createPreparedStatement(QUERY_JOBS_BY_STATE);
            // The state is compared as the integer code that putJob stores from JobInfo.getState.
            stmt.setInt(1, state);
            stmt.setString(2, m_applicationID);
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get jobs failed", e);
            throw new JobStoreProviderException("get jobs failed", e);
        }

        return getJobs(handle, stmt);
    }

    /**
     * {@inheritDoc}
     */
    public Collection getJobs(JobStoreHandle handle,
                              String description,
                              int state)
        throws JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;

        PreparedStatement stmt = null;

        m_tracer.fine(QUERY_JOBS_BY_DESC_AND_STATE);

        try
        {
            // Parameter order follows the WHERE clause: description, state, then application id.
            stmt = h.createPreparedStatement(QUERY_JOBS_BY_DESC_AND_STATE);
            stmt.setString(1, description);
            stmt.setInt(2, state);
            stmt.setString(3, m_applicationID);
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get jobs failed", e);
            throw new JobStoreProviderException("get jobs failed", e);
        }

        return getJobs(handle, stmt);
    }

    /**
     * {@inheritDoc}
     */
    public void removeJob(JobStoreHandle handle, JobID jid)
        throws JobNotFoundException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;

        Statement stmt = null;

        try
        {
            //
            // Remove job listeners
            //

            StringBuffer query = new StringBuffer(REMOVE_LISTENER);
            // The id is validated before it is concatenated, so a non-numeric id stops the method
            // before any delete runs.
            query.append(validate(jid));

            m_tracer.fine(query.toString());

            stmt = h.createStatement();
            // Listener rows are deleted first and are not filtered by application. If the job
            // delete then finds no row, the listener delete has already run on this connection and
            // stays pending until commit or rollback.
            stmt.execute(query.toString());

            //
            // Remove job
            //

            query = new StringBuffer(REMOVE_JOB);
            // The id already passed validate above, so it is appended directly here.
            query.append(jid);

            qualify(query);

            m_tracer.fine(query.toString());

            // A zero count means no job with this id belongs to the current application.
            if ( stmt.executeUpdate(query.toString()) == 0)
            {
                // job not found
                throw new JobNotFoundException();
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "remove job failed", e);
            throw new JobStoreProviderException("remove job failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public CompiledTrigger getJobTriggerForUpdate(JobStoreHandle handle,
                                                  JobID jid)
        throws JobNotFoundException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;

        PreparedStatement stmt = null;
        JobData data = null;

        // Guarded so the argument array is built only when FINE tracing is enabled.
        if (isTraceable(Level.FINE))
        {
            m_tracer.log(Level.FINE, "{0}: jid={1}, appid={2}",
                         new Object[]{ QUERY_JOB_DATA, jid, m_applicationID});
        }

        try
        {
            stmt = h.createPreparedStatement(QUERY_JOB_DATA);

            // A non-numeric id makes Integer.parseInt throw NumberFormatException. It passes
            // through unwrapped, since only SQLException is caught here.
            stmt.setInt(1, Integer.parseInt(jid.toString()));
            stmt.setString(2, m_applicationID);

            ResultSet rset = stmt.executeQuery();
            if (rset.next() == false)
            {
                // job not found
                throw new JobNotFoundException();
            }

            // The result set row is locked by FOR UPDATE until the transaction ends, even after
            // the statement is closed.
            data = (JobData) deserialize(rset.getBytes(1));
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get trigger for update failed", e);
            throw new JobStoreProviderException(
                "get trigger for update failed", e);
        }
        finally
        {
            close(stmt);
        }

        // Cache job data for the next update
        h.putCache(jid, data);

        // The full JobData was cached on the handle just above, keyed by jid, for
        // updateJobTrigger. Only the compiled trigger is returned to the caller.
        return data.getCompiledTrigger();
    }

    /**
     * {@inheritDoc}
     */
    public void updateJobTrigger(JobStoreHandle handle,
                                 JobID jid,
                                 CompiledTrigger trigger)
        throws JobNotFoundException, JobStoreProviderException
    {
        // Relies on an earlier getJobTriggerForUpdate for the same jid on this same handle, which
        // cached the JobData and locked the row. Only the compiled trigger is replaced; the cached
        // schedule, trigger and properties are written back unchanged.
        HandleImpl h = (HandleImpl) handle;

        // Get job data from previous read
        JobData data = h.getCache(jid);
        PreparedStatement stmt = null;

        // Update the trigger
        data.setCompiledTrigger(trigger);

        // Serialize
        byte[] obj = serialize(data);

        try
        {
            // Produces, for example, "UPDATE JOBS v SET v.data=? WHERE v.id=42 AND
            // v.appid='app1'", with the serialized bytes as the only bound parameter.
            StringBuffer query = new StringBuffer(UPDATE_JOB_DATA);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            m_tracer.log(Level.FINE, query.toString());

            stmt = h.createPreparedStatement(query.toString());

            stmt.setBytes(1, obj);

            // Exactly one row is expected. Zero means the job is gone or belongs to another
            // application.
            if (stmt.executeUpdate() != 1)
            {
                throw new JobNotFoundException();
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "update job trigger failed", e);
            throw new JobStoreProviderException(
                "update job trigger failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getJobStateForUpdate(JobStoreHandle handle, JobID jid)
        throws JobNotFoundException, JobStoreProviderException
    {
        int result = 0;
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            // FOR UPDATE is appended after qualify, giving for example "SELECT state FROM jobs
            // WHERE id=42 AND appid='app1' FOR UPDATE". Appending it first would put the AND
            // clause after FOR UPDATE.
            StringBuffer query = new StringBuffer(QUERY_JOB_STATE);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            query.append(FOR_UPDATE);

            m_tracer.fine(query.toString());

            stmt = h.createPreparedStatement(query.toString());

            ResultSet rset = stmt.executeQuery();

            if (rset.next() == false)
            {
                // job not found
                throw new JobNotFoundException();
            }

            // The lock from FOR UPDATE stays with the connection's transaction after the statement
            // is closed, so a following updateJobState on the same handle works on a row other
            // transactions cannot update meanwhile.
            result = rset.getInt(1);
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get job state failed", e);
            throw new JobStoreProviderException("get job state failed", e);
        }
        finally
        {
            close(stmt);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void updateJobState(JobStoreHandle handle, JobID jid, int state)
        throws JobNotFoundException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            StringBuffer query = new StringBuffer(UPDATE_JOB_STATE);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            m_tracer.fine(query.toString());

            stmt = h.createPreparedStatement(query.toString());

            // The state is the only bound parameter; the id and the appid are already in the SQL
            // text.
            stmt.setInt(1, state);

            // Any count other than one, most often zero for a job missing from this application,
            // is reported as JobNotFoundException.
            if (stmt.executeUpdate() != 1)
            {
                throw new JobNotFoundException();
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "update job state failed", e);
            throw new JobStoreProviderException(
                "update job state failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Level getJobLogLevelForUpdate(JobStoreHandle handle, JobID jid)
        throws JobNotFoundException, JobStoreProviderException
    {
        Level result = null;
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            // Built the same way as in getJobStateForUpdate: validated id, then the appid filter,
            // then FOR UPDATE.
            StringBuffer query = new StringBuffer(QUERY_JOB_LOGLEVEL);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            query.append(FOR_UPDATE);

            m_tracer.log(Level.FINE, query.toString());

            stmt = h.createPreparedStatement(query.toString());

            ResultSet rset = stmt.executeQuery();

            if (rset.next() == false)
            {
                // job not found
                throw new JobNotFoundException();
            }

            // Level.parse accepts a stored name such as "FINE". A value it does not recognize
            // raises IllegalArgumentException, which the SQLException handler does not catch.
            result = Level.parse(rset.getString(1));
        }
        catch(SQLException e)
        {
            // get job log level failed
            m_tracer.log(Level.WARNING, "get job log level failed", e);
            throw new JobStoreProviderException(
                "get job log level failed", e);
        }
        finally
        {
            close(stmt);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void updateJobLogLevel(JobStoreHandle handle, JobID jid, Level level)
        throws JobNotFoundException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            StringBuffer query = new StringBuffer(UPDATE_JOB_LOGLEVEL);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            m_tracer.fine(query.toString());

            stmt = h.createPreparedStatement(query.toString());

            // Stores the level name, the same text putJob writes through toString, so getJob and
            // getJobLogLevelForUpdate can parse it back.
            stmt.setString(1, level.getName());

            if (stmt.executeUpdate() != 1)
            {
                throw new JobNotFoundException();
            }
        }
        catch(SQLException e)
        {
            // update job log level failed
            m_tracer.log(Level.WARNING, "update job log level failed", e);
            throw new JobStoreProviderException(
                "update job log level failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public long getJobLastTimeoutForUpdate(JobStoreHandle handle, JobID jid)
        throws JobNotFoundException, JobStoreProviderException
    {
        long result = 0L;
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            StringBuffer query = new StringBuffer(QUERY_JOB_LASTTIMEOUT);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            query.append(FOR_UPDATE);

            m_tracer.fine(query.toString());

            stmt = h.createPreparedStatement(query.toString());

            ResultSet rset = stmt.executeQuery();
            if (rset.next() == false)
            {
                // job not found
                throw new JobNotFoundException();
            }

            // The column holds a decimal string, so it is parsed rather than read with getLong. A
            // non-numeric value throws NumberFormatException outside the SQLException handler.
            result = Long.parseLong(rset.getString(1));
        }
        catch(SQLException e)
        {
            // get job last timeout failed
            m_tracer.log(Level.WARNING, "get job last timeout failed", e);
            throw new JobStoreProviderException(
                "get job last timeout failed", e);
        }
        finally
        {
            close(stmt);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void updateJobLastTimeout(JobStoreHandle handle,
                                     JobID jid,
                                     long lastTimeout)
        throws JobNotFoundException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            StringBuffer query = new StringBuffer(UPDATE_JOB_LASTTIMEOUT);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            m_tracer.fine(query.toString());

            stmt = h.createPreparedStatement(query.toString());

            // Written as a decimal string to match putJob's format: 1700 becomes "1700".
            stmt.setString(1, String.valueOf(lastTimeout));

            if (stmt.executeUpdate() != 1)
            {
                throw new JobNotFoundException();
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "update job last timeout failed", e);
            throw new JobStoreProviderException(
                "update job last timeout failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void jobsAccept(final JobStoreVisitor[] visitors)
    {
        // Start with a clean handle -
        //   - only hold a connection for the scope of this method
        JobStoreHandle h = null;

        // Logger for warnings
        Logger logger = Configuration.getInstance().getLogger();

        try
        {
            // The transaction manager is looked up through JNDI on every call, to decide which
            // kind of handle to open.
            TransactionManager txmgr = (TransactionManager)
                lookup("java:comp/pm/TransactionManager");

            // A caller inside an active transaction gets a transacted handle, so the visitors'
            // work joins that transaction. Otherwise open(1) gives a handle whose changes close
            // commits.
            Transaction tx = txmgr.getTransaction(); 
            // Open within callers transaction
            if (tx != null &&
                tx.getStatus() != Status.STATUS_NO_TRANSACTION)
            {
                h = open();
            }
            else
            {
                // Open without callers transaction
                h = open(1);
            }
        }
        catch(Exception e)
        {
            // If no handle could be opened, the method logs and returns without visiting any job;
            // there is no connection to release.
            logger.log(Level.WARNING, "SCH-13001", e);
            m_tracer.log(Level.WARNING, "job store accept get jobs failed", e);

            // Problem, no handle to close
            return;
        }

        try
        {
            // Get the job's identifiers
            Collection jobs = getJobs(h);

            // All ids are read first, and each job is then loaded separately with getJob on the
            // same handle. A job removed in between makes getJob fail, and the per-job handler
            // skips it.
            Iterator i = jobs.iterator();
            while(i.hasNext())
            {
                JobID jid = (JobID) i.next();

                try
                {
                    // Invoke visitor's
                    for(int x = 0; x < visitors.length; x++)
                    {
                        if (visitors[x] != null)
                        {
                            // getJob runs once per visitor, so each visitor receives a freshly
                            // read JobInfo. Null entries in the visitor array are skipped.
                            visitors[x].visit(h, getJob(h, jid));
                        }
                    }
                }
                catch(Exception e)
                {
                    // A failure for one job, including JobNotFoundException, is logged and the
                    // loop moves on to the next id. The remaining visitors for that job are not
                    // called.
                    logger.log(Level.WARNING, "SCH-13001", e);
                    m_tracer.log(Level.WARNING, "job store accept visitor failed", e);
                    m_tracer.log(Level.WARNING, "accept visitor failed for jid = {0}", jid);

                    // but continue...
                }
            }
        }
        catch(Exception e)
        {
            // A failure while listing ids ends the visit, but the finally block still closes the
            // handle.
            logger.log(Level.WARNING, "SCH-13001", e);
            m_tracer.log(Level.WARNING, "job store accept get jobs failed", e);

            // Problem
            return;
        }
        finally
        {
            // Runs on both the normal and the early return. When the handle came from open(1),
            // close commits before closing the connection.
            close(h);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void putWindow(JobStoreHandle handle, Window window)
        throws BlackoutException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            m_tracer.fine(INSERT_BLACKOUT);

            stmt = h.createPreparedStatement(INSERT_BLACKOUT);

            stmt.setString(1, window.getName());
            stmt.setString(2, m_applicationID);
            stmt.setBytes(3, serialize(window));

            stmt.executeUpdate();
        }
        catch(SQLException e)
        {
            // Any SQLState starting with "23" becomes BlackoutException without logging. Every
            // other SQL failure is logged and wrapped.
            if (isConstraintViolation(e))
            {
                // constraint violation, window already exists
                throw new BlackoutException();
            }

            m_tracer.log(Level.WARNING, "put blackout window failed", e);
            throw new JobStoreProviderException(
                "put blackout window failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeWindow(JobStoreHandle handle, String name)
        throws WindowNotFoundException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            m_tracer.fine(REMOVE_BLACKOUT);

            stmt = h.createPreparedStatement(REMOVE_BLACKOUT);

            stmt.setString(1, m_applicationID);
            stmt.setString(2, name);

            // A zero count covers both an unknown name and a name held by another application.
            if (stmt.executeUpdate() == 0)
            {
                // window not found
                throw new WindowNotFoundException();
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "remove blackout window failed", e);
            throw new JobStoreProviderException(
                "remove blackout window failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Window getWindowForUpdate(JobStoreHandle handle, String name)
        throws WindowNotFoundException, JobStoreProviderException
    {
        Window result = null;
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            m_tracer.fine(QUERY_BLACKOUT);

            // Fully parameterized, so the window name is bound rather than concatenated. The
            // matched row stays locked until the transaction ends, ready for updateWindow.
            stmt = h.createPreparedStatement(QUERY_BLACKOUT);

            stmt.setString(1, m_applicationID);
            stmt.setString(2, name);

            ResultSet rset = stmt.executeQuery();

            if (rset.next() == false)
            {
                // window not found
                throw new WindowNotFoundException();
            }

            // Column 1 holds the serialized Window written by putWindow or updateWindow.
            result = (Window) deserialize(rset.getBytes(1));
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get blackout window failed", e);
            throw new JobStoreProviderException(
                "get blackout window failed", e);
        }
        finally
        {
            close(stmt);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void updateWindow(JobStoreHandle handle, Window window)
        throws JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        try
        {
            m_tracer.fine(UPDATE_BLACKOUT);
            stmt = h.createPreparedStatement(UPDATE_BLACKOUT);
            stmt.setBytes(1, serialize(window));
            stmt.setString(2, m_applicationID);
            stmt.setString(3, window.getName());

            // The update count is not examined, so a window name with no matching row returns
            // normally.
            stmt.executeUpdate();
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "update blackout window failed", e);
            throw new JobStoreProviderException(
                "update blackout window failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Collection getWindows(JobStoreHandle handle)
        throws JobStoreProviderException
    {
        ArrayList result = new ArrayList();
        HandleImpl h = (HandleImpl) handle;
        Statement stmt = null;

        // Built outside the try since qualify does no I/O. The result is "SELECT data FROM
        // blackouts WHERE appid='app1'".
        StringBuffer query = new StringBuffer(QUERY_BLACKOUTS);
        qualify(query);
        try
        {
            stmt = h.createStatement();

            ResultSet rset = stmt.executeQuery(query.toString());
            while(rset.next())
            {
                // Rows are deserialized in result-set order. The query has no ORDER BY, so the
                // order is whatever the database returns.
                Object o = deserialize(rset.getBytes(1));
                result.add(o);
            }

            if (isTraceable(Level.FINE))
            {
                m_tracer.log(Level.FINE, "{0}, rows {1}",
                             new Object[] { query.toString(),
                                            new Integer(result.size())
                                          } );
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get windows failed", e);
            throw new JobStoreProviderException("get windows failed", e);
        }
        finally
        {
            close(stmt);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public void putEventListener(JobStoreHandle handle,
                                 JobID jid,
                                 String className)
        throws JobNotFoundException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        PreparedStatement stmt = null;

        // Ensure that job identifier is alive
        getJob(handle, jid);

        try
        {
            m_tracer.fine(INSERT_LISTENER);

            stmt = h.createPreparedStatement(INSERT_LISTENER);
            // getJob above has already validated the id, so a non-numeric id cannot reach this
            // parseInt.
            stmt.setInt(1, Integer.parseInt(jid.toString()));
            stmt.setString(2, className);

            stmt.executeUpdate();
        }
        catch(SQLException e)
        {
            // ignore primary key constraint violation
            if (isConstraintViolation(e) == false)
            {
                // Because constraint violations are skipped, registering the same listener twice
                // returns normally. This warning is logged without the exception, which travels as
                // the cause of the thrown one.
                m_tracer.log(Level.WARNING, "put event listener failed");
                throw new JobStoreProviderException(
                    "put event listener failed", e);
            }
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeEventListener(JobStoreHandle handle,
                                    JobID jid,
                                    String className)
        throws ListenerNotFoundException,
               JobNotFoundException,
               JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        Statement stmt = null;

        try
        {
            stmt = h.createStatement();

            StringBuffer query = new StringBuffer(QUERY_JOB);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            m_tracer.fine(query.toString());

            // The existence check is scoped by application, so a listener cannot be removed from
            // another application's job. Reusing stmt below closes this result set, as JDBC
            // requires.
            if (stmt.executeQuery(query.toString()).next() == false)
            {
                // job not found
                throw new JobNotFoundException();
            }

            query = new StringBuffer(REMOVE_LISTENER);

            // validate identifier...
            query.append(validate(jid));

            // The class name is embedded as a quoted SQL literal with single quotes doubled, so
            // a'b becomes 'a''b'. A null name is appended as the text null.
            query.append(" AND classname='");
            // escape quotes of the literal
            query.append(className == null
                         ? null : className.replace("'", "''"));
            query.append("'");

            m_tracer.fine(query.toString());

            // Zero deleted rows means the job exists but has no listener with that class name.
            if (stmt.executeUpdate(query.toString()) == 0)
            {
                // listener not found
                throw new ListenerNotFoundException();
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "remove event listener failed", e);
            throw new JobStoreProviderException(
                "remove event listener failed", e);
        }
        finally
        {
            close(stmt);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String[] getEventListeners(JobStoreHandle handle, JobID jid)
        throws JobNotFoundException, JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;
        Statement stmt = null;

        // Starts as an empty array and is replaced only after both queries succeed.
        String[] result = new String[0];
        ArrayList results = new ArrayList();

        try
        {
            stmt = h.createStatement();

            StringBuffer query = new StringBuffer(QUERY_JOB);

            // validate identifier...
            query.append(validate(jid));

            qualify(query);

            m_tracer.fine(query.toString());

            // Checked first so that an unknown job, or one owned by another application, gives
            // JobNotFoundException rather than an empty array.
            if (stmt.executeQuery(query.toString()).next() == false)
            {
                // job not found
                throw new JobNotFoundException();
            }

            query = new StringBuffer(QUERY_LISTENERS);
            query.append(validate(jid));

            m_tracer.fine(query.toString());

            // Executing a new query on stmt closes the previous result set, as JDBC requires.
            ResultSet rset = stmt.executeQuery(query.toString());
            while(rset.next())
            {
                results.add(rset.getString(1));
            }

            // The list is copied into a String array of the same size, so a job with no listeners
            // yields a zero-length array.
            result = new String[results.size()];

            int x = 0;
            Iterator i = results.iterator();
            while(i.hasNext())
            {
                result[x++] = (String) i.next();
            }

            if (isTraceable(Level.FINE))
            {
                m_tracer.log(Level.FINE, "{0}, rows {1}",
                             new Object[] {query.toString(),
                                           new Integer(results.size()),
                                                } );
            }
        }
        catch(SQLException e)
        {
            // get event listeners failed
            m_tracer.log(Level.WARNING, "get event listeners failed", e);
            throw new JobStoreProviderException(
                "get event listeners failed", e);
        }
        finally
        {
            close(stmt);
        }

        return result;
    }



    //-------------------------------------------------------------------------
    // Helper Methods
    //-------------------------------------------------------------------------

    void close(Statement stmt)
        throws JobStoreProviderException
    {
        // Accepts null so that finally blocks can call it when statement creation failed. Closing
        // a statement also closes its open result set. Unlike the connection close in
        // close(handle), a failure here is rethrown.
        try
        {
            if ( stmt != null )
            {
                stmt.close();
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "close statement failed", e);
            throw new JobStoreProviderException(
                "close statement failed", e);
        }
    }

    /**
     * Prepares an arbitrary query text and hands it to the PreparedStatement overload, which runs
     * and closes it. The text must select the integer id in its first column.
     */
    Collection getJobs(JobStoreHandle handle, StringBuffer query)
        throws JobStoreProviderException
    {
        HandleImpl h = (HandleImpl) handle;

        PreparedStatement stmt = null;

        try
        {
            stmt = h.createPreparedStatement(query.toString());
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get jobs failed", e);
            throw new JobStoreProviderException("get jobs failed", e);
        }

        return getJobs(handle, stmt);
    }

    /**
     * Shared tail of every job listing. It runs the prepared query, turns each integer in column 1
     * into a JobID such as "42", and closes the statement it was given in finally, so callers must
     * not reuse it.
     */
    Collection getJobs(JobStoreHandle handle, PreparedStatement stmt)
        throws JobStoreProviderException
    {
        Collection result = new ArrayList();
        HandleImpl h = (HandleImpl) handle;

        try
        {
            // Scan the result set for the job identifiers
            ResultSet rset = stmt.executeQuery();
            while(rset.next())
            {
                result.add(new JobID(String.valueOf(rset.getInt(1))));
            }
        }
        catch(SQLException e)
        {
            m_tracer.log(Level.WARNING, "get jobs failed", e);
            throw new JobStoreProviderException("get jobs failed", e);
        }
        finally
        {
            close(stmt);
        }

        return result;
    }

    /**
     * Perform a JNDI lookup.
     *
     * @param name JNDI name.
     *
     * @return Object that requires casting to be used.
     *
     * @exception NamingException General naming exception.
     */
    Object lookup(String name)
        throws NamingException
    {
        // A new InitialContext is created for each lookup and closed straight after; the object
        // returned stays usable.
        InitialContext ctx = new InitialContext();
        Object result = ctx.lookup(name);
        ctx.close();

        return result;
    }

    /**
     *  Serialize the given object.
     *
     *  @param value Object to serialize.
     *
     *  @return Byte buffer.
     *
     *  @exception JobStoreProviderException JDBC Persistence Provider error.
     */
    byte[] serialize(Object value)
        throws JobStoreProviderException
    {
        byte[] result = null;

        try
        {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(value);
            // The object stream is closed before toByteArray so its buffered data is flushed into
            // byteOut. Reading the array first could return truncated bytes.
            out.close();
            byteOut.close();

            result = byteOut.toByteArray();
        }
        catch(IOException e)
        {
            // Serialization failed
            m_tracer.log(Level.WARNING, "object serialization failed", e);
            throw new JobStoreProviderException(
                "object serialization failed", e);
        }

        m_tracer.log(Level.FINER, "length {0}", new Integer(result.length));

        return result;
    }

    /**
     *  Deserialize the given buffer.
     *
     *  @param bytes Byte buffer.
     *
     *  @return Deserialized object.
     *
     *  @exception JobStoreProviderException JDBC Persistence Provider error.
     */
    Object deserialize(byte[] bytes)
        throws JobStoreProviderException
    {
        Object result = null;

        // A null buffer throws NullPointerException here, before the try, so it is not wrapped.
        m_tracer.log(Level.FINER, "length {0}", new Integer(bytes.length));

        try
        {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // Any failure, including ClassNotFoundException for a class missing from the class
            // path, is wrapped in JobStoreProviderException.
            result = in.readObject();
            in.close();
            byteIn.close();
        }
        catch(Exception e)
        {
            // Deserialization failed
            m_tracer.log(Level.WARNING, "object deserialization failed", e);
            throw new JobStoreProviderException(
                "object deserialization failed", e);
        }

        return result;
    }

    /**
     *  Qualify the statement.
     *
     *  @param buf Buffer with generic statement.
     *
     *  @return Given buffer with the added qualifier.
     */
    StringBuffer qualify(StringBuffer buf)
    {
        // Worked example: "SELECT * FROM jobs WHERE id=42" gets a space, then "AND " because it
        // does not end in "WHERE ", then "appid='app1'". QUERY_BLACKOUTS already ends in "WHERE ",
        // so it skips the AND.
        int len = buf.length();

        if ((len > 0) && (buf.charAt(len - 1) != ' '))
        {
            buf.append(' ');
        }

        // The WHERE test ignores case. The UPDATE test below is case-sensitive and checks only
        // index 0, which matches the upper-case UPDATE_* constants.
        if ( buf.toString().toUpperCase().endsWith("WHERE ") == false )
        {
            buf.append("AND ");
        }

        if (buf.indexOf("UPDATE") == 0)
        {
            // Matches the table alias v used by the UPDATE_* statements.
            buf.append("v.");
        }

        // The application id is written between single quotes as literal text, with no escaping.
        buf.append("appid='");

        buf.append(m_applicationID);
        buf.append("'");

        return buf;
    }

    /**
     *  Make sure that the given identifier is a valid "Integer" type.
     *
     *  @param jid Job identifier.
     *
     *  @return String representation of the identifier.
     *
     *  @exception JobStoreProviderException JDBC Persistence Provider error.
     */
    String validate(JobID jid)
        throws JobStoreProviderException
    {
        // Returns the id text unchanged once it parses as an int. "42" passes, while "42a" or a
        // value beyond Integer.MAX_VALUE is rejected. This check is what lets callers concatenate
        // the id into SQL text.
        String result = jid.toString();

        try
        {
            Integer.parseInt(result);
        }
        catch(NumberFormatException e)
        {
            // invalid identifier format
            throw new JobStoreProviderException(
                "invalid identifier format");
        }

        return result;
    }

    DataSource getDataSource()
        throws Exception
    {
        // The JNDI name is resolved on each call, and open is its only caller.
        return (DataSource) lookup(DATASOURCE_NAME);
    }

    /**
     * Determine whether a constraint violation has occurred.
     *
     * @param e SQLException
     *
     * @return true if constraint violation has occured.
     */
    boolean isConstraintViolation(SQLException e)
    {
        boolean result = false;
        String state = e.getSQLState();

        if (state != null)
        {
            // The SQL standard assigns SQLState class "23" to integrity constraint violations. An
            // exception with no SQLState counts as no violation.
            result = state.startsWith("23");
        }

        return result;
    }

}
