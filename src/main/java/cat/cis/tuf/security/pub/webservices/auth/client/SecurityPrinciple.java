package cat.cis.tuf.security.pub.webservices.auth.client;

import java.io.Serializable;

/**
 * This class represents a remote <code>SecurityPrinciple</code> object: one
 * named attribute of a subject with its values.
 */

public class SecurityPrinciple implements Serializable {

    private String name;

    private String values[];

    public SecurityPrinciple()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String[] getValues()
    {
        return values;
    }

    public void setValues(String values[])
    {
        this.values = values;
    }

    public String getValues(int i)
    {
        return values[i];
    }

    public void setValues(int i, String value)
    {
        values[i] = value;
    }
}
