package org.galvefen.faces.webapp;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DojoServlet extends HttpServlet {
    
    private static final long serialVersionUID = -7598419575031281159L;
    
    public void init(ServletConfig servletConfig) throws ServletException {
        super.init(servletConfig);
    }
    
    public void service( HttpServletRequest request,  HttpServletResponse response) throws ServletException, IOException {
        String sPath = "";
        //is this within context.
        if (request.getRequestURI().indexOf(request.getContextPath()) != -1) { 
            //... yes then get the sPath within the ServletContext
            sPath = request.getRequestURI().replaceAll(request.getContextPath(), "");
            System.out.println("sPath = " + sPath);
            //get the resource as a stream, from the toolkit's own folders alone
            String path = request.getPathInfo();
            try (InputStream is = path != null && path.matches("/(dojo|dijit|dojox)/.*") && !path.contains("..")
                    ? this.getClass().getResourceAsStream(path) : null) {
                if (is == null) {
                    response.sendError(HttpServletResponse.SC_NOT_FOUND);
                }
                int b;
                //while the stream contains bytes
                while ( is != null && (b = is.read()) != -1 ) {
                    //print the stream to the servlet output
                    response.getOutputStream().print((char)b);
                }
            }
        }
    }

}
