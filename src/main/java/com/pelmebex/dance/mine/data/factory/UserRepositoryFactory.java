package com.pelmebex.dance.mine.data.factory;

import com.pelmebex.dance.mine.data.remote.UserRepository;
import com.pelmebex.dance.mine.data.template.IUserRepository;

public class UserRepositoryFactory {

    /**
     * Builds a fresh repository on every call, like NewsRepositoryFactory.
     */
    public static IUserRepository newInstance() {
        return new UserRepository();
    }
}
