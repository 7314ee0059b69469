package cat.cis.tuf.common.pool;

/**
 * A validator that always returns true.
 */
public class NullValidator implements Validator {
  public NullValidator() {
    super();
  }

  /**
   * Accepts every object, null included, so no pooled object fails validation.
   */
  public boolean validate(Object object) {
	return true;
  }
}
