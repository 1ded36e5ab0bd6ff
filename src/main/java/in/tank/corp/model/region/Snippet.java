/*
 * Serializable holder for two strings, gl and name, with getter/setter pairs; both stay null until
 * set or filled by parsing.
 */
package in.tank.corp.model.region;

import java.io.Serializable;

public class Snippet implements Serializable {


    private String gl;//Region Code
    private String name;//Region Name


    public String getGl() {
        return gl;
    }

    public String getName() {
        return name;
    }

    public void setGl(String gl) {
        this.gl = gl;
    }

    public void setName(String name) {
        this.name = name;
    }


}
