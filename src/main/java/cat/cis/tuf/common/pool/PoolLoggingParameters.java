/*
 * Resource bundle of settings for the pool usage log: each event level maps to a comma-separated
 * list of handler class names, and the remaining keys configure the file handler.
 */
package cat.cis.tuf.common.pool;

import java.util.ListResourceBundle;

public class PoolLoggingParameters extends ListResourceBundle
{

	public PoolLoggingParameters()
	{
		super();
	}

	protected Object[][] getContents()
	{

		// An empty handler list, as for USAGE, SUCCESS and TRACE, assigns no handler class to that
		// level.
		Object[][] contents =
		{
		{
			"USAGE",            ""
		}
	,
		{
			"FATAL",           "cat.cis.tuf.common.logging.FileLogHandler" + "," + "cat.cis.tuf.common.logging.DefaultLogHandler"
		}
	,
		{
			"WARNING",          "cat.cis.tuf.common.logging.FileLogHandler"
		}
	,
		{
			"INFORMATIONAL",    "cat.cis.tuf.common.logging.FileLogHandler"
		}
	,
		{
			"SUCCESS",          ""
		}

	,
		{
			"TRACE",            ""
		}
	,
		{
			"FileLogHandler.logFileRoot",  "pool"
		}
	,
		{
			"FileLogHandler.logFileExtension",  ".log"
		}

	,
		{
			"FileLogHandler.logFileRetention",  "5"
		}
	,
		{
			"description",      "The Universal Frameworks Pool Log"
		}
		};
		return contents;
	}
}
